package com.taltelin.mobile.user.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListSignInEvent;
import com.taltelin.mobile.analytics.events.signin.SignInOutViewEvent;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.Floodlight;
import com.taltelin.mobile.analyticsmanager.FloodlightCampaignParams;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.domain.UserPreferences;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.preferredstore.PreferredStoreActivity;
import com.taltelin.mobile.registration.ui.RegistrationActivity;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.user.registration.PreferredStorePickerActivity;
import com.taltelin.mobile.util.app.EmptyDialogOnClickListener;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.welcome.WelcomeActivity;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Activity that contains the login fragment for a user to login to the
 * application.
 * <br>
 * In order to use this activity, please use {@link
 * IntentBuilder} to properly prepare the {@link Intent} object.
 */
public class LoginToApplicationActivity extends AbstractMenuFragmentActivity implements
        LoginFragment.LoginFragmentHost {
    /**
     * Tag for the verbose and debug log lines written by this activity.
     */
    private static final String LOG_TAG = LoginToApplicationActivity.class.getSimpleName();
    public static final String EXTRA_SOCIAL_LINK_FROM_REGISTRATION =
            "EXTRA_SOCIAL_LINK_FROM_REGISTRATION";
    public static final String EXTRA_EMAIL_ADDRESS = "EXTRA_EMAIL_ADDRESS";
    public static final String EXTRA_RE_AUTH_REQUEST = "RE-AUTHORIZATION-REQUEST";
    public static final String EXTRA_REFERRER = "EXTRA_REFERRER";


    /**
     * Intent action telling notifyUserLogin that the caller waits for a result, so the breadcrumb
     * destination is not started.
     */
    public static final String ACTION_FOR_RESULT = "Login." + "ActionForResult";

    /**
     * Set in onActivityResult and read in onResumeFragments, because a dialog fragment cannot be
     * shown safely while results are still being delivered.
     */
    private boolean shouldShowAutoLoginFailedDialog = false;

    /**
     * flag to signify that this intent is going to be returning data
     */
    public static final int LOGIN_REQUEST_CODE = 1;

    /**
     * Filled by LoginToApplicationActivity_MembersInjector; read only by the preferred store
     * launchers, which therefore must not run before injection.
     */
    @Inject
    ConfigurationComponent configurationComponent;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent targetIntent = getIntent();

        // The login fragment, the session dialog and the start event happen only on a first
        // launch. After recreation the fragment manager restores the fragment and the dialog, so
        // adding them again would duplicate them.
        if (savedInstanceState == null) {

            LoginFragment loginFragment = new LoginFragment.Builder(targetIntent).create();
            FragmentHelper.addFragmentToActivity(this, loginFragment, "Primary");

            /* Logic for displaying a dialog that is only used when the session expires */
            boolean isAuthenticationRequest = targetIntent.getBooleanExtra(
                    EXTRA_RE_AUTH_REQUEST, false);
            if (isAuthenticationRequest) {
                // The extra is removed so the session expired dialog shows once for this intent,
                // even if the activity reads it again later.
                targetIntent.removeExtra(EXTRA_RE_AUTH_REQUEST);
                new SessionExpiredDialog().show(getSupportFragmentManager(), "");
            }
            // The start event posts only when both analytics extras are present, as set together
            // by IntentBuilder.withAnalyticsDetails.
            if (targetIntent.hasExtra("EXTRA_ANALYTICS_COMPONENT_NAME")
                    && targetIntent.hasExtra("EXTRA_ANALYTICS_PAGE_NAME")) {
                new SignInOutViewEvent(getTaltelinContext(),
                        "sign-in-start",
                        "sign in",
                        targetIntent.getStringExtra("EXTRA_ANALYTICS_COMPONENT_NAME"),
                        targetIntent.getStringExtra("EXTRA_ANALYTICS_PAGE_NAME")
                ).post();
            }
        }
        // This runs on every creation, including recreation, because the toolbar is rebuilt each
        // time.
        replaceDrawerIconWithBackButton();

    }

    @Override
    public void signOutOnProfileFailed() {
        UserPreferences.signout(getTaltelinContext());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar home button acts as back, matching the back arrow set in onCreate.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @SuppressWarnings("all")
    protected void onResume() {
        super.onResume();
        hideBottomNavigation();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // This returns the navigation item with id 18 as the selected menu entry for this screen.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1001 with result 1002 means the automatic sign-in failed. A cancel closes
        // this screen as well. Any other result is ignored.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_CANCELED) {
                finish();
            }
            if (resultCode == 1002) {
                shouldShowAutoLoginFailedDialog = true;
            }
        }

        // The super call runs for every request, so fragments that started activities still get
        // their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag is cleared once the dialog is shown, so the failure dialog shows only once per
        // failed attempt.
        if (shouldShowAutoLoginFailedDialog) {
            shouldShowAutoLoginFailedDialog = false;
            AlertDialogFragment.alertDialogFragment(getString(R.string.common_ok),
                    BannerizeHelper.bannerize(getString(R.string.registration_programmatic_sign_in_failure_message), getTaltelinContext()))
                    .build()
                    .showDialogInActivity(this);

        }
    }

    /**
     * Builds the {@link Intent} for the welcome, login or registration activity.
     */
    public static class IntentBuilder {
        private Intent intent;

        /**
         * Every builder records whether the user was signed in when the intent was built. The
         * application context is used, so the intent does not keep the caller alive.
         */
        private IntentBuilder(TaltelinContext context, Class<? extends Activity> activityClass) {
            final Context appContext = context.getApplicationContext();
            final boolean wasUserAuthenticated = context.getComponent(
                    TaltelinUserManagerComponent.class).isAuthenticated();

            intent = new Intent(appContext, activityClass);
            intent.putExtra("EXTRA_WAS_USER_AUTHENTICATED", wasUserAuthenticated);
        }

        /**
         * Sets analytics details for previous page and component
         */
        public IntentBuilder withAnalyticsDetails(String startingComponent, String startingPageName) {
            intent.putExtra("EXTRA_ANALYTICS_COMPONENT_NAME", startingComponent);
            intent.putExtra("EXTRA_ANALYTICS_PAGE_NAME", startingPageName);
            return this;
        }

        /**
         * Sets the <code>EXTRA_RE_AUTH_REQUEST</code> flag to true
         */
        public IntentBuilder withReLoginFlag() {
            intent.putExtra(EXTRA_RE_AUTH_REQUEST, true);
            return this;
        }


        /**
         * Adds the breadcrumb to the Intent
         * @param dependentClass the name of the class that was the intended
         * destination after the user signs in
         */
        public IntentBuilder withBreadCrumbClass(String dependentClass) {
            intent.putExtra("EXTRA_BREADCRUMB", dependentClass);
            return this;
        }

        /**
         * Static factory method that constructs an IntentBuilder for the welcome activity
         *
         * @param context the context of environment to use in generating this
         *                intent builder
         * @return the builder
         */
        public static IntentBuilder builder(TaltelinContext context) {
            return new IntentBuilder(context, WelcomeActivity.class);
        }

        public static IntentBuilder forLogin(TaltelinContext context) {
            return new IntentBuilder(context, LoginToApplicationActivity.class);
        }

        /**
         * Factory method for building the intent for the Registration Activity
         *
         * @param context - application context
         * @return - IntentBuilder to create the appropriate intent
         */
        public static IntentBuilder forRegistration(TaltelinContext context) {
            return new IntentBuilder(context, RegistrationActivity.class);
        }

        /**
         * Targets the welcome activity and overwrites the authentication extra with false,
         * whatever the real state was.
         */
        public static IntentBuilder unauthenticated(TaltelinContext context) {
            IntentBuilder builder = builder(context);
            builder.intent.putExtra("EXTRA_WAS_USER_AUTHENTICATED", false);
            return builder;
        }

        /**
         * If we are dealing with a social sign-in that originated from the
         * registration screens, we have to populate the login fragment with the
         * email address that was used to do the social sign-in initially.
         *
         * @param emailAddress the email address we are needing to prepopulate
         * @return this for method chaining.
         */
        public IntentBuilder withSocialLogin(String emailAddress) {
            intent.putExtra(EXTRA_SOCIAL_LINK_FROM_REGISTRATION, true);
            intent.putExtra(EXTRA_EMAIL_ADDRESS, emailAddress);
            return this;
        }

        /**
         * Sets the id associated with the referral menu
         */
        public void withReferrer(@ApplicationNavigationItem.NavigationId int menuId) {
            intent.putExtra(EXTRA_REFERRER, menuId);
        }

        /**
         * @return an {@link Intent} for the appropriate activity.
         */
        public Intent create() {
            // Returns the same Intent instance on every call, so later builder calls change
            // intents already handed out.
            return intent;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_full;
    }

    @Override
    public void notifyUserLogin() {
        // Runs after a successful sign-in. The bootstrap cache is expired before the no-cache
        // refresh so that no data from before sign-in is served.
        startService(ApplicationActionService.buildSigninIntent(this));

        /*
         * expire the cached bootstraps as soon as the user signs in
         */
        BootstrapFeatureCache.getInstance().expireCache(getTaltelinContext());

        // update the user's pid link status
        getTaltelinContext().getComponent(UserPidComponent.class).setIsPidLinked();

        Log.v(LOG_TAG, "notifyUserLogin invoking refreshBootstrapServiceNoCache");
        refreshBootstrapServiceNoCache();
        // Answers records the login only when Crashlytics is enabled in configuration.
        if (getTaltelinContext().getComponent(CrashlyticsConfigComponent.class).isUsingCrashlytics()) {
            Answers.getInstance().logLogin(new LoginEvent().putSuccess(true));
        }
        // RESULT_OK is set before any redirect, so callers that start this for a result see
        // success even when no breadcrumb is followed.
        setResult(Activity.RESULT_OK);

        // A breadcrumb is followed only when the caller did not ask for a result. An unknown class
        // name is logged and skipped, and sign-in still completes.
        if (hasReturnToFeatureBreadCrumb()
                && !ACTION_FOR_RESULT.equals(getIntent().getAction())) {
            try {
                Intent newIntent = generateIntentFromFeatureClass(Class
                        .forName(getReturnToFeatureClassName()));
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the destination rather
                // than stacking a second copy above it.
                newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(newIntent);
            } catch (ClassNotFoundException e) {
                Log.d(LOG_TAG,
                        "unknown breadcrumb class: " + getReturnToFeatureClassName(), e);
            }
        }
        // Signin event for Floodlight
        if (ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.DOUBLE_CLICK)) {
            Floodlight floodlight = new Floodlight(FloodlightCampaignParams.LOGIN_TAG);

            floodlight.setU1(getTaltelinContext().getBanner().getBannerKey());
            floodlight.setU6(getTaltelinContext().getComponent(UserPidComponent.class).getPid());

            getTaltelinContext().getComponent(AnalyticsManager.class).sendDoubleClick(floodlight);
        }

        // This always finishes, whether or not a breadcrumb activity was started.
        finish();
    }

    /**
     * Creates the {@link Intent} for the destination of the breadcrumb.
     *
     * @param clazz the class of the feature to launch.
     */
    private Intent generateIntentFromFeatureClass(Class<?> clazz) {
        Intent intent;
        // The shopping list needs its own builder with the sign-in flag set, and records a sign-in
        // event. Other classes get a plain explicit intent.
        if (clazz == ShoppingListActivity.class) {

            intent = ShoppingListActivity.buildIntent(this, true);

            new ShoppingListSignInEvent(ShoppingListSignInEvent.Action.SignIn).post();
        } else {
            intent = new Intent(this, clazz);
        }

        return intent;
    }

    @Override
    public void onPreferredStoreRedirect(String startingView, String startingComponent) {
        // A null extras bundle, a null breadcrumb and an empty breadcrumb all fall back to the
        // launch without a breadcrumb.
        if (getIntent().getExtras() != null) {
            String returnBreadCrumb = getIntent().getExtras().getString("EXTRA_BREADCRUMB");
            if (returnBreadCrumb != null && !StringUtils.isEmpty(returnBreadCrumb)) {
                startPreferredStoreIntentWithBreadCrumb(startingView, startingComponent, returnBreadCrumb);
            } else {
                startPreferredStoreIntent(startingView, startingComponent);
            }
        } else {
            startPreferredStoreIntent(startingView, startingComponent);
        }
    }

    /**
     * Launches the Preferred Store intent with breadcrumb
     *
     * @param startingView      - starting page
     * @param startingComponent - starting view
     * @param returnBreadCrumb  - return breadcrumb class name
     */
    private void startPreferredStoreIntentWithBreadCrumb(String startingView, String startingComponent, String returnBreadCrumb) {
        // With REGISTRATION_STEP_2_UPDATE on, the newer picker is used; it ignores the breadcrumb
        // and starting view and returns to HomeActivity.
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGISTRATION_STEP_2_UPDATE)) {
            startActivity(new PreferredStoreActivity.IntentBuilder(this)
                    .buildIntent(LoginToApplicationActivity.class.getName(),
                            getIntent().getStringExtra("EXTRA_ANALYTICS_COMPONENT_NAME"),
                            HomeActivity.class.getName()));
        } else {
            startActivity(PreferredStorePickerActivity.createPreferredStoreIntent(this, startingView, startingComponent, returnBreadCrumb, getIntent().getStringExtra("EXTRA_ANALYTICS_COMPONENT_NAME")));
        }
    }

    /**
     * Launches the Preferred Store intent with just starting view and component information
     *
     * @param startingView      - starting page
     * @param startingComponent - starting view
     */
    private void startPreferredStoreIntent(String startingView, String startingComponent) {
        // Same feature switch as the breadcrumb variant. Only the older picker receives the
        // starting view and component.
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGISTRATION_STEP_2_UPDATE)) {
            startActivity(new PreferredStoreActivity.IntentBuilder(this)
                    .buildIntent(LoginToApplicationActivity.class.getName(),
                            getIntent().getStringExtra("EXTRA_ANALYTICS_COMPONENT_NAME"),
                            HomeActivity.class.getName()));
        } else {
            startActivity(PreferredStorePickerActivity.createPreferredStoreIntent(this, startingView, startingComponent,
                    getIntent().getStringExtra("EXTRA_ANALYTICS_COMPONENT_NAME")));
        }
    }

    /**
     * A message to be shown to the user upon expiring session
     */
    public static class SessionExpiredDialog extends DialogFragment {

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cancel listener and the OK listener do nothing, so dismissing only closes the
            // dialog and leaves the login fragment in place.
            return new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.session_expired_message))
                    .setOnCancelListener(dialogInterface -> {
                    })
                    .setPositiveButton(R.string.common_ok, EmptyDialogOnClickListener.INSTANCE)
                    .create();
        }
    }
}
