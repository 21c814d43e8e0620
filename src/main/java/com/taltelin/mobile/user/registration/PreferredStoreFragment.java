package com.taltelin.mobile.user.registration;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.profile.UserRegistrationEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.components.StoreLocatorLayout;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.ArrayList;

/**
 * Fragment for the first step in registration - picking a preferred store.
 */
@Deprecated
public class PreferredStoreFragment extends AbstractFragment implements StoreLocatorLayoutListener {

    /**
     * Default String tag for the class.
     */
    public static final String LOG_TAG = "PreferredStoreFragment";

    /**
     * Request code checked in onRequestPermissionsResult. Any result carrying it starts a location
     * search, whatever the grant outcome.
     */
    private static final int REQUEST_LOCATION_CODE = 1;

    /**
     * Constant key for storing current location search status.
     */
    private static final String EXTRA_CURRENT_LOCATION_SEARCHED = "currentLocationSearched";

    /**
     * Constant key for storing stores list.
     */
    private static final String EXTRA_STORES_LIST = "storesList";
    private PreferredStoreFragmentActivity host;

    private StoreLocatorLayout storeLocatorLayout;
    /**
     * Makes the location search or permission prompt happen once per fragment, across recreation
     * too, since wireUpStoreLayout runs on every resume.
     */
    private boolean currentLocationSearched = false;
    /**
     * Stores the current list of stores.
     */
    private ArrayList<TaltelinStore> storesList;

    /**
     * Value set to true if the PreferredStore is in the context of registration.
     */
    private boolean isInRegistrationMode = true;
    private TextView preferredStoreHeaderTextview = null;
    private TextView preferredStoreDetailTextview = null;
    private Integer detailBasePaddingTop = null;
    @Override
    public void onAttach(Activity activity) {

        // The host must be this type because storeSelected hands the chosen store to its
        // validateSelectedStore.
        if (!(activity instanceof PreferredStoreFragmentActivity)) {
            throw new IllegalStateException(
                "Activity must be PreferredStoreFragmentActivity");
        }

        host = (PreferredStoreFragmentActivity) activity;

        // The picker subclass marks non-registration use, so onResume hides the stepper and swaps
        // the header text.
        if (activity instanceof PreferredStorePickerActivity) {
            isInRegistrationMode = false;
        }

        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation, state is restored and the step-1 analytics event is not posted again. It
        // is posted only on first creation.
        if (savedInstanceState != null) {
            currentLocationSearched =
                savedInstanceState.getBoolean(EXTRA_CURRENT_LOCATION_SEARCHED, false);
            storesList = savedInstanceState.getParcelableArrayList(EXTRA_STORES_LIST);
        } else {
            new UserRegistrationEvent(UserRegistrationEvent.RegistrationSteps.Step1_PreferredStore).post();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        wireUpRegirstrationStepIndicator();
        wireUpTextViews();
        wireUpStoreLayout();

        if (!isInRegistrationMode) {
            resetLayoutForNonRegistation();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_CURRENT_LOCATION_SEARCHED, currentLocationSearched);
        // The cast holds only if the layout's list is an ArrayList, which the parcelable bundle
        // API requires.
        outState.putParcelableArrayList(EXTRA_STORES_LIST, (ArrayList<TaltelinStore>) storeLocatorLayout.getStoresList());
    }

    @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.registration_preferredstore, container, false);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Detaches the layout's service hosts before the view is torn down.
        storeLocatorLayout.removeServiceHosts();

        super.onDestroyView();
    }

    private void wireUpRegirstrationStepIndicator() {
        TextView stepsTextView = (TextView) getView().findViewById(R.id.stepsText1);
        stepsTextView.setText(R.string.registration_step1);
    }

    private void wireUpTextViews() {
        preferredStoreHeaderTextview =
            (TextView) getView().findViewById(R.id.registration_preferredstore_header_textview);

        String headerText = BannerizeHelper.bannerize(getActivity(),
            R.string.registration_preferredstore_header_text, getTaltelinContext());

        preferredStoreHeaderTextview.setText(headerText);
        // Spoken description joins step, step-of text and header, as "<step1> <stepOfX>.
        // <header>.".
        preferredStoreHeaderTextview.setContentDescription(
            String.format(
                "%s %s. %s.",
                getString(R.string.registration_step1),
                getString(R.string.registration_stepOfX),
                headerText
            )
        );

        preferredStoreDetailTextview =
            (TextView) getView().findViewById(R.id.registration_preferredstore_subheader_textview);

        String detailText = BannerizeHelper.bannerize(getActivity(),
            R.string.registration_preferredstore_detail_text, getTaltelinContext());

        preferredStoreDetailTextview.setText(detailText);
    }

    /**
     * Wires up the store layout - sets visible banners.
     */
    private void wireUpStoreLayout() {
        storeLocatorLayout =
            (StoreLocatorLayout) getView().findViewById(R.id.preferred_store_locator_id);
        storeLocatorLayout.setBannerStoreFilter(false);
        storeLocatorLayout.setIncludeCStore(false);
        storeLocatorLayout.setIncludeUnknown(false);
        storeLocatorLayout.setStoreSelectedEventListener(this);
        storeLocatorLayout.setAnalyticsEventInfo(new AnalyticsEventInfo(getAnalyticsFeatureName(), getAnalyticsSuite()));

        // The restored list is applied once and then cleared. Later resumes keep what the layout
        // already holds rather than reapplying an old list.
        if (storesList != null) {
            storeLocatorLayout.setStoresList(storesList);
            storesList = null;
        }

        if (!currentLocationSearched) {
            if (PermissionUtil.isLocationGranted(getContext())) {
                // Set before searching so a later resume does not start a second search.
                currentLocationSearched = true;
                storeLocatorLayout.startLocationSearch();
            } else {
                // Without permission the flag stays false, so each resume before a result arrives
                // can prompt again.
                requestPermissions(
                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_LOCATION_CODE
                );
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_LOCATION_CODE) {
            // Search starts even if the user denied. A failure reaches handleCurrentLocationFail.
            currentLocationSearched = true;
            storeLocatorLayout.startLocationSearch();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void resetLayoutForNonRegistation() {
        hideStepperLayoutNonReg();
        hideSubHeaderTextForNonReg();
        setHeaderTextViewNonReg();
    }

    private void hideStepperLayoutNonReg() {
        ViewGroup vgStepperLayout =
            (ViewGroup) getView().findViewById(R.id.registration_stepper);
        vgStepperLayout.setVisibility(View.GONE);
    }

    /**
     * In non-registration mode the header view is hidden, so the detail view shows the header text
     * instead.
     */
    private void setHeaderTextViewNonReg() {
        preferredStoreDetailTextview
            .setText(
                BannerizeHelper
                    .bannerize(
                        getActivity(),
                        R.string.nonregistration_preferredstore_header_text,
                        getTaltelinContext()));
        int paddingLeft = preferredStoreDetailTextview.getPaddingLeft();
        if (detailBasePaddingTop == null) {
            detailBasePaddingTop = preferredStoreDetailTextview.getPaddingTop();
        }
        int paddingTop = detailBasePaddingTop;
        int paddingRight = preferredStoreDetailTextview.getPaddingRight();
        int paddingBottom = preferredStoreDetailTextview.getPaddingBottom();
        // 20dp is added to the view's original top padding rather than replacing it.
        int newPaddingTop = GUIUtil.dpToPx(getActivity(), 20);
        preferredStoreDetailTextview
            .setPadding(
                paddingLeft,
                paddingTop + newPaddingTop,
                paddingRight,
                paddingBottom);
    }

    private void hideSubHeaderTextForNonReg() {
        preferredStoreHeaderTextview.setVisibility(View.GONE);
    }

    @Override
    public void storeSelected(TaltelinStore taltelinStore) {
        StoreManagerComponent storeManagerComponent = getTaltelinContext().getComponent(
            StoreManagerComponent.class);
        // The shopping store is set before the host validates the choice.
        storeManagerComponent.setShoppingAtStore(taltelinStore);

        host.validateSelectedStore(taltelinStore);
    }

    @Override
    public void handleCurrentLocationFail(StoreLocatorLayout storeLocatorLayout) {
        PermissionUtil.showSnackForLocation(getActivity(), getActivity(), storeLocatorLayout, R.color.colorAccent);
    }

    @Override
    public void updateActionBar() {
        updateSupportActionBar(getString(R.string.registration_preferred_store_actionbar_title));
    }

    /**
     * @return The research tracking feature name for this fragment.
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    /**
     * @return The research tracking page name for this fragment.
     */
    @Override
    public String getAnalyticsPageName() {
        return "Step 1 - Select Store";
    }
}
