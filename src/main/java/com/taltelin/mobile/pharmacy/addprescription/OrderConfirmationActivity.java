package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;

/**
 * Activity to let the user know if their order was successful.
 */
public class OrderConfirmationActivity extends BasePharmacyFragmentActivity {

    /**
     * Extra keys shared by buildIntent and onCreate; changing one side alone leaves the matching
     * field null.
     */
    public static final String CARD_SELECTED = "selectedCard";
    public static final String ADDRESS_SELECTED = "selectedAddress";
    private AddPrescriptionModel model;
    private BillingInfo selectedCardInfo;
    private PPSRXAddress ppsrxAddress;

    /**
     * Builds intent for launching this activity
     *
     * @param context Activity context
     * @param model   Prefilled Add prescription data
     * @param selectedCardInfo  Card selected by user
     * @param ppsrxAddress Address selected by user
     */
    public static Intent buildIntent(Context context, AddPrescriptionModel model, BillingInfo selectedCardInfo,
                                     PPSRXAddress ppsrxAddress) {
        Intent intent = new Intent(context, OrderConfirmationActivity.class);
        // This key is a literal rather than a constant, so it must be kept identical to the one
        // read in onCreate.
        intent.putExtra("rx.add.prescription.model", model);
        intent.putExtra(CARD_SELECTED, selectedCardInfo);
        intent.putExtra(ADDRESS_SELECTED, ppsrxAddress);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The monitoring callback runs before super in each lifecycle override so it records the
        // event before base handling.
        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        // With no extras the three fields stay null and the fragment is still built from those
        // nulls.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            model = extras.getParcelable("rx.add.prescription.model");
            selectedCardInfo = extras.getParcelable(CARD_SELECTED);
            ppsrxAddress = extras.getParcelable(ADDRESS_SELECTED);
        }
        loadFragment();
    }

    OrderConfirmationFragment orderConfirmationFragment;

    private void loadFragment() {
        // After recreation the framework restores the tagged fragment, so a new one is built and
        // added only when none exists, avoiding a duplicate.
        orderConfirmationFragment = (OrderConfirmationFragment) FragmentHelper.getFragmentByTag(this, "Primary");
        if (orderConfirmationFragment == null) {
            // The restored fragment keeps its own arguments; values read in this onCreate reach
            // only a newly built fragment.
            orderConfirmationFragment =  OrderConfirmationFragment.buildFragment(model,
                                                                    selectedCardInfo, ppsrxAddress);
            FragmentHelper.addFragmentToActivity(this, orderConfirmationFragment, "Primary");
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to pharmacy home, clearing activities above it and reusing an existing top
        // instance, rather than returning to earlier add-prescription screens.
        Intent intent = PharmacyHomeActivity.buildPharmacyHomeActivity(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // Called after startActivity so this screen finishes only once home has been requested.
        super.onBackPressed();
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        return "add prescription";
    }

    @Override
    public void onDestroy() {
        com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }
}
