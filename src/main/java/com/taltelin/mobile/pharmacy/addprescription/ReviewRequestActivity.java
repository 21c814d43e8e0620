package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;

/**
 * Activity class for Review Request screen.
 */
public class ReviewRequestActivity extends BasePharmacyFragmentActivity {

    public static final String CARD_SELECTED = "selectedCard";
    public static final String ADDRESS_SELECTED = "selectedAddress";

    private AddPrescriptionModel model;
    private BillingInfo selectedCardInfo;
    private PPSRXAddress ppsrxAddress;

    ReviewRequestFragment reviewRequestFragment;

    /**
     * Builds an Intent for starting ReviewRequestActivity.
     * @param context the calling context
     * @param model the prescription model to review
     * @param billingInfo the selected card
     * @param ppsrxAddress the selected address
     * @return an Intent for starting ReviewRequestActivity
     */
    public static Intent buildIntent(Context context, AddPrescriptionModel model, BillingInfo billingInfo,
                                     PPSRXAddress ppsrxAddress) {
        Intent intent = new Intent(context, ReviewRequestActivity.class);
        // This key must match the key read in onCreate and written in onSaveInstanceState. The
        // card and address use the public constants instead.
        intent.putExtra("rx.add.prescription.model", model);
        intent.putExtra(CARD_SELECTED, billingInfo);
        intent.putExtra(ADDRESS_SELECTED, ppsrxAddress);

        return intent;
    }

    @Override
    protected void onCreate( final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();

        // When the Intent has no extras, the model, card and address stay null and are passed to
        // the fragment as null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            model = bundle.getParcelable("rx.add.prescription.model");
            selectedCardInfo = bundle.getParcelable(CARD_SELECTED);
            ppsrxAddress = bundle.getParcelable(ADDRESS_SELECTED);
        }

        loadFragment();
    }

    /**
     * Saves the current model into the instance state.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the model goes into the saved state. On re-creation, onCreate reads all three
        // values from the launching Intent again, so this Bundle entry is not read back here.
        outState.putParcelable("rx.add.prescription.model", model);
        super.onSaveInstanceState(outState);
    }

    private void loadFragment() {

        // After re-creation the system restores the fragment under the "Primary" tag. Reusing it
        // avoids adding a second copy on top of the first.
        reviewRequestFragment = (ReviewRequestFragment) FragmentHelper.getFragmentByTag(this,
                "Primary");
        if (reviewRequestFragment == null) {
            // The values are only handed over when the fragment is first created. A restored
            // fragment keeps whatever it was built with.
            reviewRequestFragment = ReviewRequestFragment.buildFragment(model, selectedCardInfo, ppsrxAddress);
            FragmentHelper.addFragmentToActivity(this, reviewRequestFragment, "Primary");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The toolbar home item acts as back, which matches the back button set up in onCreate.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "add prescription";
    }
}
