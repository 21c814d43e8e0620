package com.taltelin.mobile.pharmacy.pharmlocator;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorLoadEvent;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.pharmacy.domain.PharmacySelectorAnalyticData;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

/**
 * Fragment for finding pharmacy by location
 */
public class PharmacySelectorFragment extends AbstractDialogFragment {
    /**
     * Pharmacy picker dialog that reports analytics names based on the sub-feature it was opened
     * from.
     */
    private static final String LOG_TAG = PharmacySelectorFragment.class.getSimpleName();

    private static final int REQUEST_LOCATION_CODE = 1;

    private StoreLocatorLayout storeLocatorLayout;
    private boolean currentLocationSearched = false;
    private StoreLocatorLayoutListener storeLocatorLayoutListener;
    private PharmacySelectorAnalyticData analyticData = null;
    private int sourceSubFeature;


    /**
     * Arguments are the only way the sub-feature reaches the fragment, so they survive recreation;
     * a missing value reads as 0.
     */
    public static PharmacySelectorFragment buildFragment(int sourceSubFeature) {
        PharmacySelectorFragment fragment = new PharmacySelectorFragment();

        Bundle args = new Bundle();
        args.putInt("EXTRA_SOURCE_SUB_FEATURE", sourceSubFeature);
        args.putString("EXTRA_ANALYTICS_FEATURE_NAME", "pharmacy locator");
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "invoking onCreateDialog");
        // Read again here as well as in onCreate, so analyticData is set whichever method runs
        // first.
        sourceSubFeature = getArguments().getInt("EXTRA_SOURCE_SUB_FEATURE");
        analyticData = new PharmacySelectorAnalyticData(sourceSubFeature);

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(R.string.pharmacy_select_text);


        return dialog;
    }


    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && !LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
            getDialog().getWindow().setLayout(GUIUtil.dpToPx(getActivity(), 500), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "invoking onCreate");

        // analyticData is built before super.onCreate, so analytics getters called during base
        // setup do not see null.
        sourceSubFeature = getArguments().getInt("EXTRA_SOURCE_SUB_FEATURE");
        analyticData = new PharmacySelectorAnalyticData(sourceSubFeature);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pharmacy_selector, container, false);
        // The locator is nested inside the selector layout instead of being its root, unlike
        // PharmacyLocatorFragment.
        storeLocatorLayout = (StoreLocatorLayout) view
                .findViewById(R.id.prescription_transfer_pharmacy_to_locator_id);

        // After recreation the search counts as done, so no second search or permission prompt
        // happens.
        if (savedInstanceState != null) {
            currentLocationSearched = true;
        }

        // Applies a listener that was set before the view existed; it may be null if none was
        // provided.
        storeLocatorLayout.setStoreSelectedEventListener(storeLocatorLayoutListener);
        AnalyticsEventInfo eventInfo = new AnalyticsEventInfo(getAnalyticsFeatureName(), getAnalyticsSuite());
        storeLocatorLayout.setAnalyticsEventInfo(eventInfo);
        // The load event is posted only on first creation, not when the dialog is restored.
        if (savedInstanceState == null) {
            new StoreLocatorLoadEvent(eventInfo).post();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Service hosts are released before the view is destroyed.
        storeLocatorLayout.removeServiceHosts();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!currentLocationSearched) {
            if (PermissionUtil.isLocationGranted(getContext())) {
                currentLocationSearched = true;
                storeLocatorLayout.startLocationSearch();
            } else {
                // The search waits for the permission answer delivered to
                // onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_CODE) {
            // The search starts after either a grant or a denial; the flag only stops repeated
            // prompts.
            currentLocationSearched = true;
            storeLocatorLayout.startLocationSearch();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns the store selected event listener.
     *
     * @return the store selected event listener.
     */
    public StoreLocatorLayoutListener getStoreLocatorLayoutListener() {
        return storeLocatorLayoutListener;
    }

    /**
     * Update the store selected event listener.
     *
     * @param pharmacySelectedEventListener the event listener.
     */
    public void setStoreLocatorLayoutListener(StoreLocatorLayoutListener pharmacySelectedEventListener) {
        this.storeLocatorLayoutListener = pharmacySelectedEventListener;
        // Before onCreateView only the field is stored; it is applied once the layout exists.
        if (storeLocatorLayout != null) {
            storeLocatorLayout.setStoreSelectedEventListener(pharmacySelectedEventListener);
        }
    }

    /**
     * Gets the list of stores in the storeLocatorLayout
     *
     * @return list of stores
     */
    public List<TaltelinStore> getStoresList() {
        // Null when the view has not been created.
        return storeLocatorLayout != null ? storeLocatorLayout.getStoresList() : null;
    }

    /**
     * sets the list of stores in the storeLocatorLayout
     *
     * @param storeList the stores to show
     */
    public void setStoresList(List<TaltelinStore> storeList) {
        if (storeLocatorLayout != null) {
            storeLocatorLayout.setStoresList(storeList);
        }
    }

    /**
     * These analytics getters need analyticData, which is null until onCreate or onCreateDialog
     * has run.
     */
    public String getAnalyticsBackOnLoad() {
        return analyticData.analyticsBackOnLoad;
    }

    public String getAnalyticsBackPageName() {
        return analyticData.analyticsBackPageName;
    }

    @Override
    public String getAnalyticsPageName() {
        return analyticData.analyticsPageName;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return analyticData.analyticsFeatureName;
    }

    @Override
    public int getAnalyticsSuite() {
        return 1;
    }
}
