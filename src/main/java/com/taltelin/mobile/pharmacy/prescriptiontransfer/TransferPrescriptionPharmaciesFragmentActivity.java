package com.taltelin.mobile.pharmacy.prescriptiontransfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.common.PharmacyBackEvent;
import com.taltelin.mobile.analytics.events.pharmacy.transfer.PharmacyNewTransferPatientEvent;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacySelectorFragment;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyStoreLocatorFragmentActivity;
import com.taltelin.mobile.store.StoreLocatorComponentHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

/**
 * Activity to host the TransferPrescriptionPharmaciesFragment. The
 * fragment allows the user to select the pharmacy from which they would
 * like to transfer prescription(s), either through the pharmacy selector
 * dialog or the store locator.
 */

public class TransferPrescriptionPharmaciesFragmentActivity extends AbstractMenuFragmentActivity implements StoreLocatorComponentHost {

    /**
     * Created on a fresh launch, or looked up by the "Primary" tag after recreation, so other
     * methods assume it is non-null once onCreate has run.
     */
    private TransferPrescriptionPharmaciesFragment transferPrescriptionPharmaciesFragment;
    private PharmacySelectorFragment pharmacySelectorFragment;
    private static final String LOG_TAG = TransferPrescriptionPharmaciesFragmentActivity.class
            .getSimpleName();
    /**
     * Stores shown in the selector dialog, kept across a configuration change so the dialog can be
     * refilled without reloading; cleared once a store is picked.
     */
    private List<TaltelinStore> storeList;
    /**
     * Last store chosen by either route; written to the saved state so it survives recreation.
     */
    private TaltelinStore selectedTaltelinStore;

    /**
     * Retrieve an intent used to launch the {@link TransferPrescriptionPharmaciesFragmentActivity}
     *
     * @param context Android application context
     * @return Intent used to launch the 
     *         {@link TransferPrescriptionPharmaciesFragmentActivity}
     */
    public static Intent buildIntent(Context context) {
        return new Intent(context, TransferPrescriptionPharmaciesFragmentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        setTitle(R.string.prescription_transfer_from_pharmacy_text);

        hideBottomNavigation();

        // After recreation the fragment manager has already restored the fragments, so they are
        // looked up by tag instead of being added again, which would stack a second copy.
        if (savedInstanceState != null) {

            transferPrescriptionPharmaciesFragment =
                    (TransferPrescriptionPharmaciesFragment) FragmentHelper.getFragmentByTag(this,
                            "Primary");
            // check for a Fragment managed by the support Fragment Manager
            Fragment genericFragment = FragmentHelper.getFragmentByTag(this,
                    "dialog");
            // The "dialog" tag may hold something else or nothing; the instanceof test covers
            // both, so the null check below never fails once it is reached.
            if (genericFragment instanceof PharmacySelectorFragment) {
                pharmacySelectorFragment = (PharmacySelectorFragment) genericFragment;
                if (null != pharmacySelectorFragment) {
                    storeList = getStoreListFromBundle();
                }
            }
            // Reads back what onSaveInstanceState wrote; that write only happens when a store had
            // been selected.
            selectedTaltelinStore = TaltelinStore.readFromBundle(savedInstanceState);

        } else {
            transferPrescriptionPharmaciesFragment = TransferPrescriptionPharmaciesFragment
                    .buildFragment();
            FragmentHelper.addFragmentToActivity(this, transferPrescriptionPharmaciesFragment,
                    "Primary");
        }
    }

    /*
     * @pre Called from inside conditional if savedInstanceState not null
     * @return a list holding Taltelin Stores as used by a storeLocatorFragment
     */
    private List<TaltelinStore> getStoreListFromBundle() {
        // Unchecked cast: whatever object was retained across the configuration change is assumed
        // to be a store list, and it is null when nothing was retained.
        return (List<TaltelinStore>) getLastCustomNonConfigurationInstance();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Nothing is written when no store has been chosen yet.
        if (null != selectedTaltelinStore) {
            selectedTaltelinStore.persistIntoBundle(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
        // Runs on every resume so a dialog restored after recreation gets its listener and store
        // list back.
        setupStoreLocatorFragment();
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.PHARMACY);
    }

    @Override
    public void onBackPressed() {
        // Saves the screen input before leaving, so it is still there if the user returns.
        transferPrescriptionPharmaciesFragment.persistDataFromScreenToCache();

        new PharmacyBackEvent(transferPrescriptionPharmaciesFragment.getAnalyticsFeatureName())
                .post();
        new PharmacyNewTransferPatientEvent(
                transferPrescriptionPharmaciesFragment.getAnalyticsFeatureName()).post();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request code used when the store locator is started
        int requestCodeValue = PharmacyStoreLocatorFragmentActivity.PICK_STORE_REQUEST;
        // Uses the same request code as displayStoreLocator; results for any other code are
        // ignored.
        if (requestCode == requestCodeValue) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    selectedTaltelinStore = TaltelinStore.readFromIntent(data);
                    transferPrescriptionPharmaciesFragment.storeSelected(selectedTaltelinStore);
                    break;

                case Activity.RESULT_CANCELED:
                // Any result other than OK, including cancel, is counted as a back action for
                // analytics, and the selection stays as it was.
                default:

                    new PharmacyBackEvent(transferPrescriptionPharmaciesFragment
                            .getAnalyticsFeatureName()).post();
                    break;
            }
        }
    }

    @Override
    public void displayDialog() {
        GUIUtil.hideSoftKeyboard(transferPrescriptionPharmaciesFragment.getView());

        // The dialog is shown under the "dialog" tag, the same tag onCreate uses to find it again
        // after recreation.
        pharmacySelectorFragment = PharmacySelectorFragment.buildFragment(BasePharmacyFragmentActivity.SOURCE_TRANSFER_PRESCRIPTION);
        Log.v(LOG_TAG, "displayDialog invoking PharmacySelectorFragment via .show");
        pharmacySelectorFragment.show(getSupportFragmentManager(),
                "dialog");
        // The listener is attached right after show so a selection in the new dialog reaches this
        // activity.
        setupStoreLocatorFragment();
    }

    @Override
    public void displayStoreLocator() {
        GUIUtil.hideSoftKeyboard(transferPrescriptionPharmaciesFragment.getView());

        int storeLocatorDisplayMode = BasePharmacyFragmentActivity.SOURCE_TRANSFER_PRESCRIPTION;
        Intent pharmacyStoreLocatorFragmentActivityIntent =
                PharmacyStoreLocatorFragmentActivity
                        .buildPharmacyStoreLocatorFragmentActivityIntent(
                                TransferPrescriptionPharmaciesFragmentActivity.this,
                                storeLocatorDisplayMode);
        // The request code 2 must match the one checked in onActivityResult.
        startActivityForResult(pharmacyStoreLocatorFragmentActivityIntent,
                PharmacyStoreLocatorFragmentActivity.PICK_STORE_REQUEST);
    }

    /**
     * Wires the dialog's selection and location-failure callbacks to this activity. Does nothing
     * when no dialog has been shown or restored.
     */
    private void setupStoreLocatorFragment() {
        if (null != pharmacySelectorFragment) {
            pharmacySelectorFragment
                    .setStoreLocatorLayoutListener(new StoreLocatorLayoutListener() {
                        @Override
                        public void storeSelected(TaltelinStore store) {
                            transferPrescriptionPharmaciesFragment.storeSelected(store);
                            // Once a store is picked the kept list is no longer needed, so a later
                            // dialog starts without it.
                            storeList = null;
                            selectedTaltelinStore = store;
                            Log.v(LOG_TAG, "setupStoreLocatorFragment invoking .dismiss");
                            // The dialog is dismissed only after the choice has reached the
                            // fragment and this activity.
                            pharmacySelectorFragment.dismiss();
                        }

                        @Override
                        public void
                                handleCurrentLocationFail(StoreLocatorLayout storeLocatorLayout) {
                            PermissionUtil.showSnackForLocation(getApplicationContext(),
                                    TransferPrescriptionPharmaciesFragmentActivity.this,
                                    storeLocatorLayout, R.color.colorAccent);
                        }
                    });
            // A list is only pushed into the dialog when one was kept from before recreation.
            if (null != storeList) {
                pharmacySelectorFragment.setStoresList(storeList);
            }
        }
    }

    @Override
    public void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        Callback.onPause(this);
        super.onPause();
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
