package com.taltelin.mobile.pharmacy.prescriptiontransfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.common.PharmacyBackEvent;
import com.taltelin.mobile.analytics.events.pharmacy.transfer.PharmacyTransferPharmacyEvent;
import com.taltelin.mobile.util.log.Log;

/**
 * Activity class for hosting {@link com.taltelin.mobile.pharmacy.prescriptiontransfer.TransferPrescriptionPrescriptionsFragment}
 */

public class TransferPrescriptionPrescriptionsFragmentActivity extends AbstractMenuFragmentActivity
{

    /**
     * Set in loadFragment; onPause and onBackPressed assume it is non-null.
     */
    TransferPrescriptionPrescriptionsFragment prescriptionTransferPrescriptionsFragment;
    private static final String LOG_TAG = TransferPrescriptionPrescriptionsFragmentActivity.class.getSimpleName();

    /**
     * Builds an intent used to start the activity.
     * 
     * @param context Android application context. 
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, TransferPrescriptionPrescriptionsFragmentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        setTitle(R.string.prescription_transfer_prescriptions_text);

        hideBottomNavigation();

        // Decides whether to create the fragment or pick up the one restored by the fragment
        // manager.
        loadFragment(savedInstanceState);

    }

    @Override
    protected void onResume() {
        Log.v(LOG_TAG, "onResume has been invoked");
        Callback.onResume(this);
        super.onResume();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
        // Saves the screen input on every pause, not only on back, so it survives the activity
        // being stopped or killed.
        prescriptionTransferPrescriptionsFragment.persistDataFromScreenToCache();
    }

    @Override
    public void onBackPressed() {
        new PharmacyBackEvent(prescriptionTransferPrescriptionsFragment.getAnalyticsFeatureName()).post();
        new PharmacyTransferPharmacyEvent().post();
        // Back also saves first, so the input is kept even though pause will save it again.
        prescriptionTransferPrescriptionsFragment.persistDataFromScreenToCache();
        super.onBackPressed();
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.PHARMACY);
    }


    /**
     * Loads the fragment.
     * <p />
     * Adds a new fragment or reloads an existing fragment
     * framework if necessary to host the 
     * {@link TransferPrescriptionPrescriptionsFragment}.
     * 
     * @param savedInstanceState Previously saved state may be used to reload existing
     *          fragment. Otherwise, a new fragment is added depending on value of
     *          this param. 
     */
    private void loadFragment(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // After recreation the fragment under "Primary" already exists; adding a new one would
            // give two.
            reloadCurrentFragment();

        } else {
            addNewFragment();
        }
    }
    
    private void reloadCurrentFragment() {
        // The cast fails if another type was stored under "Primary".
        prescriptionTransferPrescriptionsFragment =
                (TransferPrescriptionPrescriptionsFragment) FragmentHelper.getFragmentByTag(this,
                        "Primary");
    }
    
    private void addNewFragment() {
        prescriptionTransferPrescriptionsFragment =
                TransferPrescriptionPrescriptionsFragment.buildPrescriptionTransferPrescriptionsFragment();
        FragmentHelper.addFragmentToActivity(this,
                prescriptionTransferPrescriptionsFragment,
                "Primary");
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

}
