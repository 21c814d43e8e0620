package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;

/**
 * This activity show the basic outline of the Pharmacy information activity
 * 
 */
public class PrescriptionInformationActivity extends BasePharmacyFragmentActivity {

    // Member Variables
    PrescriptionInformationFragment prescriptionInformationFragment;
    AddPrescriptionModel model;




    public static Intent buildIntent(Context ctx, AddPrescriptionModel model) {
        Intent intent = new Intent(ctx, PrescriptionInformationActivity.class);

        // The extra key must match the one onCreate reads back; the model travels as a Parcelable,
        // so the activity receives an unparcelled instance rather than the caller's object.
        intent.putExtra("rx.add.prescription.model", model);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        replaceDrawerIconWithBackButton();

        // parse data from bundle
        Bundle bundle = getIntent().getExtras();
        // With no extras the model stays null and the fragment is built with a null model, which
        // the fragment replaces through getModel.
        if (bundle != null) {
            this.model = bundle.getParcelable("rx.add.prescription.model");
        }

        // Runs after the model is read so a newly built fragment gets it in its arguments.
        loadFragment();

    }

    private void loadFragment() {
        // if fragment exists, retrieve existing fragment from fragment manager
        prescriptionInformationFragment = (PrescriptionInformationFragment) FragmentHelper.getFragmentByTag(this,
                                                                                                            "Primary");

        // if fragment doesn't exist, create a new instance of the fragment and
        // add it to the fragment manager
        if (prescriptionInformationFragment == null) {
            // Only reached on first creation; after recreation the fragment manager restores the
            // existing "Primary" fragment, which keeps its own saved model.
            prescriptionInformationFragment = PrescriptionInformationFragment.buildFragment(model);

            FragmentHelper.addFragmentToActivity(this, prescriptionInformationFragment, "Primary");
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle hamburger click. In some cases we enable the back button rather
        // than the drawer. If the android.R.id.home button is clicked we know
        // that we should call onBackPressed and manually close the activity
        if (item.getItemId() == android.R.id.home) {
            // With the drawer icon replaced by a back button, home means leave this screen rather
            // than open a drawer.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "add prescription";
    }

}
