package com.taltelin.mobile.pharmacy.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.Confirmation;
import com.taltelin.mobile.pharmacy.domain.PrescriptionRefillResult;
import com.taltelin.mobile.store.StoreDetailsHost;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Show a simple success message after an pharmacy operation with an activity.
 */
public class PharmacyConfirmationFragmentActivity extends BasePharmacyFragmentActivity implements StoreDetailsHost {

    /** Tag to use for logging. */
    private static final String LOG_TAG = PharmacyConfirmationFragmentActivity.class.getSimpleName();

    /**
     * fragment to display.
     */
    private PharmacyConfirmationFragment fragment;

    /**
     * Extra when building the intent to set the data to display.
     */
    public static final String EXTRA_MESSAGE_TO_DISPLAY = "EXTRA_MESSAGE_TO_DISPLAY";

    /**
     * Extra when building the intent to set the promise time.
     */
    public static final String EXTRA_PROMISE_TIME = "EXTRA_PROMISE_TIME";

    /**
     * Extra when building the intent to set the store.
     */
    public static final String EXTRA_STORE = "EXTRA_STORE";

    /**
     * Extra when building the intent to set the prescription processing results.
     */
    public static final String EXTRA_PRESCRIPTION_RESULTS = "EXTRA_PRESCRIPTION_RESULTS";
    
    /**
     * Extra when building the intent to set confirmation results.
     */
    public static final String EXTRA_CONFIRMATION = "EXTRA_CONFIRMATION";

    /**
     * Extra for the data to display.
     */
    private String messageToDisplay;

    /**
     * Extra for the promise time
     */
    private String promiseTime;

    /**
     * Extra for the persisted store.
     */
    private String storeData;

    /**
     * Extra for the taltelinStore.
     */
    private TaltelinStore taltelinStore;

    /**
     * Extra for the prescription processing results.
     */
    private ArrayList<PrescriptionRefillResult> prescriptionProcessingResults;

    /**
     * Feature where the request originated.
     */
    private int feature;

    /**
     * Get the intent that starts this activity from a new prescription transfer context. 
     * 
     * @param context
     * @param message
     * @param promiseTime
     * @param taltelinStore
     * @param from
     * @return intent
     */
    public static Intent buildIntentNewTransfer(Context context, String message, String promiseTime,
            TaltelinStore taltelinStore, int from) {

        // The new-transfer builder always passes the store as its persisted string form;
        // taltelinStore must not be null or this call throws before the intent is built.
        Intent intent = new Intent(context, PharmacyConfirmationFragmentActivity.class);
        intent.putExtra(EXTRA_MESSAGE_TO_DISPLAY, message);
        intent.putExtra(EXTRA_PROMISE_TIME, promiseTime);
        intent.putExtra(EXTRA_STORE, taltelinStore.persistIntoString());
        // The source sub-feature decides which fragment onCreate builds: 1 or 2 selects the
        // new-transfer fragment, 4 the refill-from-list fragment, and any other value the easyfill
        // fragment.
        intent.putExtra("EXTRA_SOURCE_SUB_FEATURE", from);

        return intent;
    }

    /**
     * Get the intent that starts this activity from a easyfill context. 
     * 
     * @param context
     * @param message
     * @param promiseTime
     * @param confirm
     * @param from
     * @return intent
     */
    public static Intent buildIntentEasyfill(Context context, String message, String promiseTime, Confirmation confirm,
            int from) {
        // The easyfill builder carries a Confirmation but no store and no refill results, so its
        // from value must not be 1, 2 or 4 or onCreate will look for extras that were never put.
        Intent intent = new Intent(context, PharmacyConfirmationFragmentActivity.class);
        intent.putExtra(EXTRA_MESSAGE_TO_DISPLAY, message);
        intent.putExtra(EXTRA_PROMISE_TIME, promiseTime);
        intent.putExtra(EXTRA_CONFIRMATION, confirm);
        intent.putExtra("EXTRA_SOURCE_SUB_FEATURE", from);
        return intent;
    }

    /**
     * Get the intent that starts this activity when the result come from a refill prescription request. 
     * 
     * @param context
     * @param message
     * @param promiseTime
     * @param results
     * @param confirm
     * @param from
     * @return intent
     */
    public static Intent buildIntentRefillFromList(Context context, String message, String promiseTime,
            List<PrescriptionRefillResult> results, Confirmation confirm, int from) {
        Intent intent = new Intent(context, PharmacyConfirmationFragmentActivity.class);
        intent.putExtra(EXTRA_MESSAGE_TO_DISPLAY, message);
        intent.putExtra(EXTRA_PROMISE_TIME, promiseTime);
        // The results are copied into a new ArrayList because the parcelable list extra requires
        // an ArrayList; a null results list throws here.
        intent.putParcelableArrayListExtra(EXTRA_PRESCRIPTION_RESULTS, new ArrayList<PrescriptionRefillResult>(results));
        intent.putExtra(EXTRA_CONFIRMATION, confirm);
        intent.putExtra("EXTRA_SOURCE_SUB_FEATURE", from);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.v(LOG_TAG, "onCreate invoked");

        // Each lifecycle override notifies the Dynatrace callback before calling the superclass,
        // and the same order is kept in every override below.
        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(savedInstanceState);

        setTitle(R.string.pharmacy_confirmation_heading_text);

        // The extras are read on every creation, including recreation, so the fields are filled
        // even when the fragment is restored rather than built.
        extractBaseExtras();

        // A fresh start builds and adds the fragment; after recreation the framework restores the
        // fragment already added under the "Primary" tag, so adding another would duplicate it.
        if (savedInstanceState == null) {
            createNewFragment(messageToDisplay, promiseTime, prescriptionProcessingResults, feature);
        }
        else {
            getExistingFragment();
        }
    }

    @Override
    protected void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    @NonNull
    public ApplicationNavigationItem getNavigationMenuSelection() {

        // Navigation item 17 is the menu entry shown as selected while this screen is open.
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.PHARMACY);
    }

    /**
     * Grab the base class information from the Intent that invoked the activity.
     */
    private void extractBaseExtras() {

        // A missing sub-feature defaults to 0, which falls through to the easyfill fragment in
        // createNewFragment.
        feature = getIntent().getIntExtra("EXTRA_SOURCE_SUB_FEATURE", 0);
        messageToDisplay = getIntent().getStringExtra(EXTRA_MESSAGE_TO_DISPLAY);
        promiseTime = getIntent().getStringExtra(EXTRA_PROMISE_TIME);

        // only the refill-from-list source carries prescription results
        if (feature == SOURCE_REFILL_FROM_LIST) {
            // For any other feature the results field stays null and is passed to
            // createNewFragment as null.
            prescriptionProcessingResults = getIntent().getParcelableArrayListExtra(EXTRA_PRESCRIPTION_RESULTS);
        }
    }

    /**
     * Create the new appropriate fragment.
     * 
     * @param messageToDisplay
     * @param promiseTime
     * @param prescriptionProcessingResults
     * @param feature 
     */
    private void createNewFragment(String messageToDisplay, String promiseTime,
            ArrayList<PrescriptionRefillResult> prescriptionProcessingResults, int feature) {

        // Checked first, so feature values 1 and 2 never reach the refill or easyfill branches.
        if (isNewTransfer(feature)) {
            fragment = createFragmentForNewTransfer(messageToDisplay, promiseTime, feature);
        }
        else {
            // refill from the prescription list
            if (feature == SOURCE_REFILL_FROM_LIST) {
                fragment = createFragmentForRefillFromList(messageToDisplay, promiseTime, prescriptionProcessingResults,
                        feature);
            }
            else {
                fragment = createFragmentForEasyFill(messageToDisplay, promiseTime, feature);
            }
        }

        // The "Primary" tag must match the tag used in getExistingFragment, or the restored
        // fragment will not be found.
        FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
    }

    /**
     * Create a fragment from new prescription transfer.
     * 
     * @param messageToDisplay
     * @param promiseTime
     * @param feature
     * @return PharmacyConfirmationFragment
     */
    private PharmacyConfirmationFragment createFragmentForNewTransfer(String messageToDisplay, String promiseTime,
            int feature) {

        // The store is rebuilt from the persisted string put by buildIntentNewTransfer; only that
        // builder puts EXTRA_STORE.
        storeData = getIntent().getStringExtra(EXTRA_STORE);
        taltelinStore = TaltelinStore.readFromString(storeData);

        fragment = PharmacyConfirmationFragment.buildFragmentNewTranfer(messageToDisplay, promiseTime, taltelinStore, feature);

        return fragment;
    }

    /**
     * Create a fragment from easyfill.
     * 
     * @param messageToDisplay
     * @param promiseTime
     * @param feature
     * @return PharmacyConfirmationFragment
     */
    private PharmacyConfirmationFragment createFragmentForEasyFill(String messageToDisplay, String promiseTime,
            int feature) {

        // This is null when the intent carried no confirmation extra; the fragment receives it as
        // is.
        Confirmation confirm = getIntent().getParcelableExtra(EXTRA_CONFIRMATION);
        fragment = PharmacyConfirmationFragment.buildFragmentEasyfill(messageToDisplay, promiseTime, confirm, feature);
        return fragment;
    }

    /**
     * Create a fragment from refill prescription request.
     * 
     * @param messageToDisplay
     * @param promiseTime
     * @param results
     * @param feature
     * @return PharmacyConfirmationFragment
     */
    private PharmacyConfirmationFragment createFragmentForRefillFromList(String messageToDisplay, String promiseTime,
            ArrayList<PrescriptionRefillResult> results, int feature) {

        Confirmation confirm = getIntent().getParcelableExtra(EXTRA_CONFIRMATION);
        fragment = PharmacyConfirmationFragment.buildFragmentRefillFromList(messageToDisplay, promiseTime, results,
                confirm, feature);

        return fragment;
    }

    /**
     * Get existing fragment.
     */
    private void getExistingFragment() {
        // After recreation this finds the fragment added under "Primary" by createNewFragment; if
        // none exists the field is null.
        fragment = (PharmacyConfirmationFragment) FragmentHelper
                .getFragmentByTag(this, "Primary");
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        // This depends on the fragment field being set by createNewFragment or
        // getExistingFragment; if it is null this call throws.
        return fragment.getAnalyticsFeatureName();
    }

    /**
     * Check if confirmation is from a new transfer operation.
     */
    private boolean isNewTransfer(int feature) {
        // Feature values 1 and 2 both count as a new transfer and get the store-based fragment.
        return feature == SOURCE_TRANSFER_PRESCRIPTION || feature == SOURCE_NEW_PRESCRIPTION;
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
