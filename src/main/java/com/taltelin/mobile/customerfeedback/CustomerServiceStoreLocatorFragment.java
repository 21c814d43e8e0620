package com.taltelin.mobile.customerfeedback;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorLoadEvent;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.location.LocationAnalyticIntentService;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

/**
 *
 * This fragment houses the Store locator widget
 *
 */
public class CustomerServiceStoreLocatorFragment extends AbstractDialogFragment {

    private static final String LOG_TAG = "StoreLocatorFragment";

    private static final int REQUEST_LOCATION_CODE = 1;
    /**
     * {@link StoreLocatorLayout} holds all of the widgets and functionality for
     * the store locator capability.
     */
    private StoreLocatorLayout storeLocatorLayout;

    private StoreLocatorLayoutListener storeLocatorLayoutListener;

    private boolean currentLocationSearched = false;

    /**
     * @return Returns a new instance of fragment
     */
    public static CustomerServiceStoreLocatorFragment buildFragment() {
        return new CustomerServiceStoreLocatorFragment();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreateDialog has been invoked");

        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // On devices that are not small the dialog is fixed at 500 dp wide, with its height
        // following the content.
        if ((getDialog() != null) && !LayoutTypeSpecifications.isThisDeviceSmall(getActivity())) {
            getDialog().getWindow().setLayout(
                    GUIUtil.dpToPx(getActivity(), 500), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.customer_service_store_locator, container, false);

        storeLocatorLayout = ((StoreLocatorLayout) rootView.findViewById(R.id.store_locator_id));

        // A saved state means the fragment is being recreated, so the location search is not
        // started again on resume.
        if (savedInstanceState != null) {
            currentLocationSearched = true;
        }

        // The listener may already have been set before the view existed; it is applied here and
        // again in setStoreLocatorLayoutListener once the layout is present.
        storeLocatorLayout.setStoreSelectedEventListener(storeLocatorLayoutListener);

        AnalyticsEventInfo analyticsEventInfo =
                new AnalyticsEventInfo(getAnalyticsFeatureName(), getAnalyticsSuite());

        storeLocatorLayout.setAnalyticsEventInfo(analyticsEventInfo);

        // The load event is posted only on first creation so that recreation does not count a
        // second page load.
        if (savedInstanceState == null) {
            new StoreLocatorLoadEvent(analyticsEventInfo).post();
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Service hosts are released with the view so the layout holds no reference after the view
        // is destroyed.
        storeLocatorLayout.removeServiceHosts();
        super.onDestroyView();
    }

    @Override
    public void updateActionBar() {
        updateSupportActionBar(this.getString(R.string.store_search_header));
    }

    public TaltelinStore getSelectedStore() {
        return storeLocatorLayout.getSelectedStore();
    }

    public StoreLocatorLayoutListener getStoreLocatorLayoutListener() {
        return storeLocatorLayoutListener;
    }

    public void setStoreLocatorLayoutListener(
            StoreLocatorLayoutListener storeLocatorLayoutListener) {
        this.storeLocatorLayoutListener = storeLocatorLayoutListener;

        if (storeLocatorLayout != null) {
            storeLocatorLayout.setStoreSelectedEventListener(storeLocatorLayoutListener);
        }
    }

    @Override
    public void onResume() {

        // C-stores are included in the results before super.onResume runs.
        if (storeLocatorLayout != null) {
            storeLocatorLayout.setIncludeCStore(true);
        }

        super.onResume();

        // The search or permission request runs only once; the flag is set before the search
        // starts so the next resume does not repeat it.
        if (!currentLocationSearched) {
            if (PermissionUtil.isLocationGranted(getContext())) {
                currentLocationSearched = true;
                storeLocatorLayout.startLocationSearch();
            } else {
                requestPermissions(new String[]{ACCESS_FINE_LOCATION}, REQUEST_LOCATION_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {

        // The search starts whether or not the permission was granted; a failure comes back
        // through handleCurrentLocationFail.
        if (requestCode == REQUEST_LOCATION_CODE) {
            LocationAnalyticIntentService.fromStoreLocator(getContext());
            currentLocationSearched = true;
            storeLocatorLayout.startLocationSearch();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns null while the view does not exist, which is what the hosting activities retain
     * across configuration changes.
     */
    public List<TaltelinStore> getStoresList() {

        if (storeLocatorLayout != null) {
            return storeLocatorLayout.getStoresList();
        } else {
            return null;
        }
    }

    /**
     * Ignored when the view is not yet created; callers set the list again on resume.
     */
    public void setStoresList(List<TaltelinStore> storeList) {
        if (storeLocatorLayout != null) {
            storeLocatorLayout.setStoresList(storeList);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "Store Locator Stores";
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Customer Service";
    }

}
