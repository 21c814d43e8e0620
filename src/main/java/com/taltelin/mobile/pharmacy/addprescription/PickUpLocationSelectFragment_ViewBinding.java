package com.taltelin.mobile.pharmacy.addprescription;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltelin.mobile.R;

/**
 * Binds the fragment's views by id. Every view is optional, so a missing id leaves the field null
 * instead of throwing.
 */
public class PickUpLocationSelectFragment_ViewBinding implements Unbinder {
  private PickUpLocationSelectFragment target;

  @UiThread
  public PickUpLocationSelectFragment_ViewBinding(PickUpLocationSelectFragment target, View source) {
    this.target = target;

    // The fragment null-checks some of these fields but dereferences the radio buttons, the
    // spinner and the frame directly, so those ids have to be in the layout.
    target.addTransferSelectPharmacyButton = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_transfer_select_recent_button, "field 'addTransferSelectPharmacyButton'", RadioButton.class);
    target.addTransferSearchPharmacyButton = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_transfer_search_button, "field 'addTransferSearchPharmacyButton'", RadioButton.class);
    target.addTransferPharmacySelectContainer = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_pharmacy_select_container, "field 'addTransferPharmacySelectContainer'", LinearLayout.class);
    target.addTransferPharmacySelectFilter = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_pharmacy_filter, "field 'addTransferPharmacySelectFilter'", Spinner.class);
    target.addTransferPharmacySelectFilterFrameLayout = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_prescription_pharmacy_filter_frame_Layout, "field 'addTransferPharmacySelectFilterFrameLayout'", FrameLayout.class);
    target.addTransferRadioGroup = Utils.findOptionalViewAsType(source, R.id.pharmacy_add_transfer_select_search_group, "field 'addTransferRadioGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws. After the first call the target is cleared and all view fields are
    // nulled, so listeners that fire later see null views.
    PickUpLocationSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addTransferSelectPharmacyButton = null;
    target.addTransferSearchPharmacyButton = null;
    target.addTransferPharmacySelectContainer = null;
    target.addTransferPharmacySelectFilter = null;
    target.addTransferPharmacySelectFilterFrameLayout = null;
    target.addTransferRadioGroup = null;
  }
}
