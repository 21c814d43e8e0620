package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.profile.PreferredStoreEvent;
import com.taltelin.mobile.analytics.events.profile.UserSignInEvent;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.weeklyads.service.WeeklyAdService;

import org.jetbrains.annotations.Nullable;

/**
 * {@link PreferredStoreFragmentActivity} implementation that sets the preferred store with the user's credentials.
 */
@Deprecated
public class PreferredStorePickerActivity
    extends PreferredStoreFragmentActivity
    implements SetAsMyStoreAction.SetAsMyStoreActionHost {

    /**
     * The same keys serve for intent extras and saved instance state.
     */
    private static final String KEY_EXTRA_USERNAME = "KEY_EXTRA_USERNAME";
    private static final String KEY_EXTRA_PASSWORD = "KEY_EXTRA_PASSWORD";
    private static final String KEY_EXTRA_COMPONENT_NAME = "KEY_EXTRA_COMPONENT_NAME";
    private ServiceHandlerManager<PreferredStorePickerActivity> handlerManager;
    private static final String DIALOG_TAG = "RegistrationDialogFragment";
    private String userName;
    private String password;

    private SetAsMyStoreAction myStoreSetter;

    /**
     * Creates an intent for the preferred store activity.
     *
     * @param context App state context for getting the banner.
     * @return intent The intent to start {@link PreferredStorePickerActivity}
     */
    public static Intent createPreferredStoreIntent(
        Context context,
        String userName,
        String password,
        @Nullable String componentName
    ) {
        Intent intent = new Intent(context, PreferredStorePickerActivity.class);
        intent.putExtra(KEY_EXTRA_USERNAME, userName);
        intent.putExtra(KEY_EXTRA_PASSWORD, password);
        intent.putExtra(KEY_EXTRA_COMPONENT_NAME, componentName);
        return intent;
    }

    /**
     * Creates an intent for the preferred store activity.
     *
     * @param context App state context for getting banner.
     * @return intent The intent to start {@link PreferredStorePickerActivity}
     */
    public static Intent createPreferredStoreIntent(
        Context context,
        String userName,
        String password,
        String returnToFeatureBreadCrumb,
        @Nullable String componentName
    ) {
        Intent intent = new Intent(context, PreferredStorePickerActivity.class);
        intent.putExtra(KEY_EXTRA_USERNAME, userName);
        intent.putExtra(KEY_EXTRA_PASSWORD, password);
        intent.putExtra(KEY_EXTRA_COMPONENT_NAME, componentName);

        intent.putExtra("EXTRA_BREADCRUMB", returnToFeatureBreadCrumb);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportProgressBarIndeterminateVisibility(false);
        handlerManager = getHandlerManager();
        setupSetAsMyStoreAction();
        // Saved state wins over the intent so the values survive recreation.
        extractExtrasFromIntent(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // myStoreSetter is bound to this activity only between onResume and onPause.
        myStoreSetter.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_EXTRA_USERNAME, userName);
        outState.putString(KEY_EXTRA_PASSWORD, password);
    }

    @Override
    protected void onPause() {
        super.onPause();

        myStoreSetter.onPause();
    }

    @Override
    public void validateSelectedStore(TaltelinStore taltelinStore) {
        // Case-insensitive banner check. A different banner shows the confirmation dialog instead
        // of setting the store.
        showBannerTrap = !getTaltelinContext()
            .getBanner()
            .getBannerKey()
            .toLowerCase()
            .equals(taltelinStore.getBannerKey().toLowerCase());

        if (showBannerTrap) {
            displayBannerTrap(taltelinStore.getBannerKey());
        } else {
            startPreferredStoreService(taltelinStore);
        }
    }

    @Override
    public void onSetStoreActionStart() {
        showProgressDialog();
    }

    @Override
    public void onSetStoreActionComplete() {
        // Chain on success: profile fetch, then LoginHandler logs analytics and refreshes
        // bootstrap and circulars. CircularsHandler then hides the dialog and navigates.
        refreshUserProfileAndSignIn();
    }

    @Override
    public void onSetStoreActionError() {
        // The dialog is dismissed on error. The user stays on the picker to choose again.
        hideProgressDialog();
    }

    private void setupSetAsMyStoreAction() {
        myStoreSetter = new SetAsMyStoreAction();
        myStoreSetter.setHostActivity(this);
    }

    private void extractExtrasFromIntent(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            userName = getIntent().getStringExtra(KEY_EXTRA_USERNAME);
            password = getIntent().getStringExtra(KEY_EXTRA_PASSWORD);
        } else {
            userName = savedInstanceState.getString(KEY_EXTRA_USERNAME);
            password = savedInstanceState.getString(KEY_EXTRA_PASSWORD);
        }
    }

    /**
     * Starts the preferred store service.
     *
     * @param taltelinStore the store selected by the user
     */
    private void startPreferredStoreService(TaltelinStore taltelinStore) {
        myStoreSetter.onSetAsMyStoreWithCredentials(taltelinStore, userName, password);
    }

    /**
     * Show Registration Progress Dialog.
     */
    private void showProgressDialog() {
        ProgressDialogFragment
            .buildProgressDialogFragment(R.string.nonregistration_preferredstore_create_account, false)
            .show(getSupportFragmentManager(), DIALOG_TAG);
    }

    /**
     * Hide Registration Progress Dialog.
     */
    private void hideProgressDialog() {
        ProgressDialogFragment
            progressDialog = (ProgressDialogFragment)getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void refreshUserProfileAndSignIn() {
        startService(
            CustomerProfileIntentService.buildGetCustomerProfileIntent(
                this,
                handlerManager.getServiceHandler(
                    "UserProfileHandler",
                    new LoginHandler()
                )
            )
        );
    }

    /**
     * @return the analytics feature name of the store list the screen shows
     */
    String getAnalyticsFeatureName() {
        return getFragment().getAnalyticsFeatureName();
    }

    /**
     * @return the analytics page name of the store list the screen shows
     */
    String getAnalyticsPageName() {
        return getFragment().getAnalyticsPageName();
    }

    private void logAnalyticsEvents() {
        // Default component name when the intent carries none.
        String componentName = "signin";
        if (getIntent().hasExtra("EXTRA_ANALYTICS_COMPONENT_NAME")) {
            componentName = getIntent().getStringExtra(KEY_EXTRA_COMPONENT_NAME);
        }

        // research tracking event
        new UserSignInEvent(
            getTaltelinContext(),
            false,
            FingerprintManagerCompat.from(getTaltelinContext().getApplicationContext()).isHardwareDetected(),
            false,
            false,
            componentName
        ).post();
    }

    private void refreshBootstrap() {
        // The cache is expired first so the following refresh does not serve cached features.
        BootstrapFeatureCache.getInstance()
            .expireCache(getTaltelinContext());
        refreshBootstrapServiceNoCache();
        startService(ApplicationActionService.buildSigninIntent(this));
    }

    private void refreshCirculars() {
        ServiceHandler circularRefreshHandler = handlerManager.getServiceHandler(
            "CircularsHandler",
            new CircularsHandler());
        // Current store is the one set by the fragment's storeSelected before validation.
        TaltelinStore currentShoppingAtStore =
            getTaltelinContext().getComponent(StoreManagerComponent.class)
                .getCurrentStore();
        startService(
            WeeklyAdService.createRefreshWeeklyAdsForStoreIntent(
                this,
                currentShoppingAtStore.getBannerKey(),
                currentShoppingAtStore.getDivisionNumber(),
                currentShoppingAtStore.getStoreNumber(),
                false,
                circularRefreshHandler));
    }

    private void returnToSenderFromBreadCrumb() {
        // The breadcrumb class is reopened with CLEAR_TOP and SINGLE_TOP, so an existing instance
        // is brought forward rather than stacked. With no breadcrumb, it goes home.
        if (super.hasReturnToFeatureBreadCrumb()) {
            Intent intent = null;
            try {
                intent = new Intent(this, Class.forName(getReturnToFeatureClassName()));
                intent.setFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            } catch (ClassNotFoundException exception) {
                //Shouldn't happen
            }
        } else {
            startActivity(HomeActivity.buildHomeActivityIntent(this));
        }
    }

    private class CircularsHandler implements ServiceHandlerListener<PreferredStorePickerActivity> {

        @Override
        public void onSuccess(PreferredStorePickerActivity callingActivity, Bundle data) {
            GUIUtil.displayMessage(callingActivity, R.string.preferredstore_update_success);
            // research tracking event
            new PreferredStoreEvent().post();
        }

        @Override
        public void onError(PreferredStorePickerActivity callingActivity, String msg) {
            // Errors show the message. The dialog is hidden here and again in
            // onAfterHandleMessage.
            callingActivity.hideProgressDialog();
            GUIUtil.displayMessage(callingActivity, msg);
        }

        @Override
        public void onAfterHandleMessage(PreferredStorePickerActivity callingActivity, Bundle bundle) {
            // Runs after success or error, so navigation away happens either way.
            callingActivity.hideProgressDialog();
            callingActivity.returnToSenderFromBreadCrumb();
        }
    }

    private class LoginHandler implements ServiceHandlerListener<PreferredStorePickerActivity> {

        @Override
        public void onSuccess(PreferredStorePickerActivity callingActivity, Bundle data) {
            // Profile refresh succeeded. Circulars are refreshed for the newly set store.
            callingActivity.logAnalyticsEvents();
            callingActivity.refreshBootstrap();
            callingActivity.refreshCirculars();
        }

        @Override
        public void onError(PreferredStorePickerActivity callingActivity, String msg) {
            // Login errors only hide the dialog and toast. No navigation follows.
            callingActivity.hideProgressDialog();
            ErrorMessenger.from(getTaltelinContext())
                    .showToast(
                            callingActivity,
                            msg,
                            getAnalyticsFeatureName(),
                            getAnalyticsPageName(),
                            ErrorEventConstants.PROFILE,
                            1,
                            ""
                    );
        }

        @Override
        public void onAfterHandleMessage(PreferredStorePickerActivity callingActivity, Bundle data) {
        }
    }
}
