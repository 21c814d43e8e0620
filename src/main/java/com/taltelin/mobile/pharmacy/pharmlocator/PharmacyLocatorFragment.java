package com.taltelin.mobile.pharmacy.pharmlocator;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorLoadEvent;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

/**
 * Fragment for finding pharmacy by location
 */
public class PharmacyLocatorFragment extends AbstractDialogFragment {

    /**
     * Request code for the location permission; it is only compared in this fragment's
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_CODE = 1;
    private static final String LOG_TAG = "PharmacyLocatorFragment";
    private StoreLocatorLayout pharmacyLocatorLayout;
    /**
     * True once a location search has been started or the fragment was restored; it keeps onResume
     * from searching or asking again.
     */
    private boolean currentLocationSearched = false;
    private StoreLocatorLayoutListener pharmacySelectedEventListener;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateDialog has been invoked");

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature is removed before the title is set, so the dialog shows no title bar
        // even though setTitle is called.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setTitle(R.string.pharmacy_locator_title);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On devices that are not small the dialog is fixed at 500dp wide, converted to pixels for
        // the screen density, with height wrapping the content.
        if (getDialog() != null && !LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
            getDialog().getWindow().setLayout(GUIUtil.dpToPx(getActivity(), 500), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pharmacyLocatorLayout = (StoreLocatorLayout) inflater.inflate(R.layout.pharmacy_locator, container, false);

        // After recreation the search is treated as done, so rotating the screen does not start
        // another location search.
        if (savedInstanceState != null) {
            currentLocationSearched = true;
        }

        // The listener may be set before the view exists; it is stored and applied here once the
        // layout is inflated.
        pharmacyLocatorLayout.setStoreSelectedEventListener(pharmacySelectedEventListener);
        AnalyticsEventInfo eventInfo = new AnalyticsEventInfo(getAnalyticsFeatureName(), getAnalyticsSuite());
        pharmacyLocatorLayout.setAnalyticsEventInfo(eventInfo);
        // The load event is posted only on first creation, not on restore, so each visit is
        // counted once.
        if (savedInstanceState == null) {
            new StoreLocatorLoadEvent(eventInfo).post();
        }
        return pharmacyLocatorLayout;
    }

    @Override
    public void onDestroyView() {
        // Service hosts are released before the view goes away.
        pharmacyLocatorLayout.removeServiceHosts();
        super.onDestroyView();
    }


    @Override
    public void updateActionBar() {
        updateSupportActionBar(getString(R.string.pharmacy_locator_title));
    }

    /**
     * Returns the selected store.
     *
     * @return the selected store.
     */
    public TaltelinStore getSelectedStore() {
        return pharmacyLocatorLayout.getSelectedStore();
    }

    /**
     * Returns the store selected event listener.
     *
     * @return the store selected event listener.
     */
    public StoreLocatorLayoutListener getPharmacySelectedEventListener() {
        return pharmacySelectedEventListener;
    }

    /**
     * Update the store selected event listener.
     *
     * @param pharmacySelectedEventListener the event listener.
     */
    public void setPharmacySelectedEventListener(StoreLocatorLayoutListener pharmacySelectedEventListener) {
        this.pharmacySelectedEventListener = pharmacySelectedEventListener;
        // If the view is not yet created, only the field is stored and onCreateView applies it
        // later.
        if (pharmacyLocatorLayout != null) {
            pharmacyLocatorLayout.setStoreSelectedEventListener(pharmacySelectedEventListener);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Search by location once, asking for the location permission when it is not granted yet
        if (!currentLocationSearched) {
            if (PermissionUtil.isLocationGranted(getContext())) {
                currentLocationSearched = true;
                pharmacyLocatorLayout.startLocationSearch();
            } else {
                // No search starts here; it starts in onRequestPermissionsResult after the user
                // answers.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_CODE) {
            // The search starts whatever the user answers, since grantResults is not checked; the
            // flag stops onResume from asking again.
            currentLocationSearched = true;
            pharmacyLocatorLayout.startLocationSearch();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Gets the list of stores in the pharmacyLocatorLayout
     *
     * @return list of stores
     */
    public List<TaltelinStore> getStoresList() {
        // Returns null before the view exists or after it is created without the layout.
        return pharmacyLocatorLayout != null ? pharmacyLocatorLayout.getStoresList() : null;
    }

    /**
     * sets the list of stores in the pharmacyLocatorLayout
     *
     * @param storeList the stores to show
     */
    public void setStoresList(List<TaltelinStore> storeList) {
        if (pharmacyLocatorLayout != null) {
            pharmacyLocatorLayout.setStoresList(storeList);
        }
    }
    @Override
    public String getAnalyticsFeatureName() {
        return "pharmacy locator";
    }

    @Override
    public String getAnalyticsPageName() {
        return "pharmacy locator";
    }

    @Override
    public int getAnalyticsSuite() {
        return 1;
    }
}
