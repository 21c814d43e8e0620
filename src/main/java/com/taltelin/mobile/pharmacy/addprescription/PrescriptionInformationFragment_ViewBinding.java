package com.taltelin.mobile.pharmacy.addprescription;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds only the optional list view; the buttons are looked up by hand from the footer.
 */
public class PrescriptionInformationFragment_ViewBinding implements Unbinder
{
    private PrescriptionInformationFragment target;

    @UiThread
    public PrescriptionInformationFragment_ViewBinding( PrescriptionInformationFragment target, View source )
    {
        this.target = target;

        // Optional lookup: a layout without this id leaves the field null, which the fragment
        // checks for.
        target.pharmacyAddTransferPrescriptionListView =
                Utils.findOptionalViewAsType( source, R.id.pharmacy_add_or_transfer_prescription_list,
                        "field 'pharmacyAddTransferPrescriptionListView'", ListView.class );
    }

    @Override
    @CallSuper
    public void unbind()
    {
        PrescriptionInformationFragment target = this.target;
        // A second unbind is refused so that a double release shows up as an error.
        if (target == null) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.pharmacyAddTransferPrescriptionListView = null;
    }
}
