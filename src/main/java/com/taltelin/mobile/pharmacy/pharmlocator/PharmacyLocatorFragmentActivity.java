package com.taltelin.mobile.pharmacy.pharmlocator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dynatrace.android.callback.Callback;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

/**
 * Activity for finding pharmacy by location
 */
public class PharmacyLocatorFragmentActivity extends BasePharmacyFragmentActivity {

    /**
     * Hosts PharmacyLocatorFragment under the "Primary" tag and passes store selection back
     * through the base activity's listener.
     */
    private static final String LOG_TAG = PharmacyLocatorFragmentActivity.class.getSimpleName();

    /**
     * Public request code for callers that start this activity for a result.
     */
    public static final int PICK_STORE_REQUEST = 1;
    private List<TaltelinStore> storeList;

    public static Intent buildPharmacyLocatorFragmentActivityIntent(Context context) {
        return new Intent(context, PharmacyLocatorFragmentActivity.class);
    }

    private PharmacyLocatorFragment fragment;

    public PharmacyLocatorFragment buildPharmacyLocatorFragment() {
        PharmacyLocatorFragment fragment = new PharmacyLocatorFragment();
        Bundle args = new Bundle();
        // The feature name is passed as an argument so the fragment carries it into analytics.
        args.putString("EXTRA_ANALYTICS_FEATURE_NAME", "pharmacy locator");
        fragment.setArguments(args);
        fragment.setPharmacySelectedEventListener(getStoreSelectedEventListener());
        return fragment;
    }

    /**
     * Saves the instance state of the activity
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate invoked");
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(R.string.pharmacy_locator_title);

        // A new fragment is added only on first creation; on recreation the one restored by the
        // fragment manager is reused, which avoids duplicates.
        if (savedInstanceState == null) {
            fragment = buildPharmacyLocatorFragment();
            FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
        } else {
            fragment = (PharmacyLocatorFragment) FragmentHelper
                    .getFragmentByTag(this, "Primary");
            // The store list comes from the non-configuration instance retained across a
            // configuration change; it is null when nothing was retained.
            storeList = getStoreListFromBundle();
        }
    }

    private List<TaltelinStore> getStoreListFromBundle() {
        // Unchecked cast: whatever was retained is assumed to be a List of TaltelinStore.
        return (List<TaltelinStore>) getLastCustomNonConfigurationInstance();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
        // The listener is attached again on every resume, because a restored fragment does not
        // keep the listener of the activity instance that was destroyed.
        setupStoreLocatorFragment();
    }

    private void setupStoreLocatorFragment() {
        fragment.setPharmacySelectedEventListener(getStoreSelectedEventListener());
        // A null list leaves the fragment's own results untouched.
        if (storeList != null) {
            fragment.setStoresList(storeList);
        }
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        // Requires fragment to be set, which onCreate always does, unless no fragment was found by
        // tag on restore.
        return fragment.getAnalyticsFeatureName();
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
