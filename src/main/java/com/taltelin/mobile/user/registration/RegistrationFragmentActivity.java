package com.taltelin.mobile.user.registration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.profile.PreferredStoreEvent;
import com.taltelin.mobile.analytics.events.profile.SignInOutEvent;
import com.taltelin.mobile.analytics.events.profile.UserRegistrationEvent;
import com.taltelin.mobile.bootstrap.domain.BootstrapCache;
import com.taltelin.mobile.circular.service.CircularService;
import com.taltelin.mobile.customerfeedback.AppFeedbackFragment;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.registration.service.RegistrationService;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 * Contains the Registration fragments. This is the controller in the MVC model.
 */
public class RegistrationFragmentActivity extends AbstractMenuFragmentActivity implements
        AppFeedbackFragment.AppFeedbackFragmentHost,
        RegistrationUserInfoFragment.UserInfoFragmentHost {

    private RegistrationUserInfoFragment mFragment;
    private ServiceHandlerManager<RegistrationFragmentActivity> handlerManager;
    /**
     * Used both to show the progress dialog and by every handler to find and dismiss it, so all of
     * these must use the same tag.
     */
    private static final String DIALOG_FRAGMENT_TAG = "RegistrationDialogFragment";
    
    /**
     * Creates the RegistrationFragmentActivity intent.
     * 
     * @param context
     *            the activity calling this method.
     * 
     * @return the registration activity intent.
     */
    public static Intent createRegistrationIntent(Context context) {
        return new Intent(context, RegistrationFragmentActivity.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSupportProgressBarIndeterminateVisibility(false);

        handlerManager = getHandlerManager();
        // Reuses the fragment already restored under this tag after recreation, so the entered
        // values survive. The tag must match the one used when the fragment is added.
        mFragment =
                (RegistrationUserInfoFragment) getSupportFragmentManager().findFragmentByTag(
                        "RegistrationUserInfoFragment");

        // A new fragment is created and added only when none was restored.
        if (mFragment == null) {
            mFragment = new RegistrationUserInfoFragment();
            FragmentHelper.replaceFragmentInActivity(this,
                    mFragment, "RegistrationUserInfoFragment");
        }

        updateActionBar(R.string.registration_user_info_titlebar_text);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                        .getApplicationNavigationItemById(22);
    }

    /**
     * Handles the "Create Account" button of the registration fragment. It starts the
     * registration of the user; after a successful registration the user profile is refreshed.
     */
    @Override
    public final void fragmentNextButtonClick() {
        // The dialog stays up across the whole chain of registration, profile load and circular
        // refresh. Only an error in any step or CircularsHandler success dismisses it.
        final ProgressDialogFragment dialog = ProgressDialogFragment
                        .buildProgressDialogFragment(R.string.registration_preferredstore_create_account);
        dialog.show(getSupportFragmentManager(), DIALOG_FRAGMENT_TAG);

        // A last viewed store must exist, because storeNumber and divisionNumber are read from it
        // without a check.
        final TaltelinStore kStore = UserStoreManager.getLastViewedStoreForCurrentBanner();
        // RegistrationListener continues the chain: its success calls refreshUserProfile.
        final ServiceHandler mHandler = handlerManager.getServiceHandler("RegistrationHandler", new RegistrationListener());

        final Intent i =
           RegistrationService.createRegisterUserIntent(this, mHandler, mFragment.getUserName(),
                mFragment.getPassword(), kStore.storeNumber, kStore.divisionNumber,
                mFragment.getEmailOptIn());

        startService(i);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onLoadUrlStart() {
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.taltelin.mobile.customerfeedback.AppFeedbackFragment.AppFeedbackFragmentHost#onLoadUrlFinish()
     */
    @Override
    public final void onLoadUrlFinish() {
    }

    /**
     * Stores the entered credentials and requests the customer profile.
     */
    @Override
    protected final void refreshUserProfile() {
        // Credentials are stored before the profile request is started.
        User.setUserCredentials(mFragment.getUserName(), mFragment.getPassword());
        // LoginHandler handles the profile result and, on success, starts the circular refresh.
        final ServiceHandler loginHandler = handlerManager.getServiceHandler("UserProfileHandler", new LoginHandler());
        final Intent i1 = CustomerProfileIntentService.buildGetCustomerProfileIntent(this, loginHandler);
        startService(i1);
    }

    /**
     * Once the profile is loaded, marks the user as signed in, refreshes the bootstrap
     * and the circulars and continues to the loyalty link options.
     */
    private final class LoginHandler implements ServiceHandlerListener {

        /**
         * {@inheritDoc}
         * 
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onAfterHandleMessage(android.app.Activity)
         */
        public void onAfterHandleMessage(Activity activity) {
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onError(android.app.Activity,
         *      com.taltelin.mobile.util.ws.WebServiceResponseError)
         */
        @Override
        public void onError(final Activity activity, final WebServiceResponseError error) {

            // The handler hands back the current activity instance, which may be a recreated one
            // rather than the instance that started the request.
            final RegistrationFragmentActivity registrationFragmentActivity =
                    (RegistrationFragmentActivity) activity;

            final ProgressDialogFragment progress =
                    (ProgressDialogFragment) registrationFragmentActivity
                            .getSupportFragmentManager().findFragmentByTag(
                                    DIALOG_FRAGMENT_TAG);
            // The dialog may no longer be in the fragment manager, so a missing dialog is skipped
            // rather than dismissed.
            if (progress != null) {
                progress.dismiss();
            }

            GUIUtil.displayMessage(registrationFragmentActivity,
                    error.getMessage());
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onError(android.app.Activity,
         * java.lang.String)
         */
        @Override
        public void onError(final Activity activity, final String errorMsg) {
            final RegistrationFragmentActivity registrationFragmentActivity =
                    (RegistrationFragmentActivity) activity;

            final ProgressDialogFragment progress =
                    (ProgressDialogFragment) registrationFragmentActivity.getSupportFragmentManager()
                            .findFragmentByTag(DIALOG_FRAGMENT_TAG);
            if (progress != null) {
                progress.dismiss();
            }

            GUIUtil.displayMessage(registrationFragmentActivity, errorMsg);
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onSuccess(
         *      android.app.Activity, android.os.Bundle)
         */
        @Override
        public void onSuccess(final Activity activity, final Bundle resultData) {
            final RegistrationFragmentActivity registrationFragmentActivity =
                    (RegistrationFragmentActivity) activity;
            // post to analytic that we successfully registered
            final UserRegistrationEvent.RegistrationSteps registrationStep =
                    UserRegistrationEvent.RegistrationSteps.Step2_AccountCreated;
            new UserRegistrationEvent(registrationStep,
                    registrationFragmentActivity.mFragment.getEmailOptIn()).post();
            new SignInOutEvent(SignInOutEvent.Action.SignIn).post();
            // The user is marked authenticated before the bootstrap and circulars are refreshed.
            User.setUserAuthenticated(registrationFragmentActivity);

            // Remove bootstrap flag
            BootstrapCache.removeBootstrapTimestamp();

            // refresh the bootstrap service
            registrationFragmentActivity.refreshBootstrapService();

            // Request circulars for the store so it's ready
            final ServiceHandler serviceHandler = registrationFragmentActivity
                    .handlerManager.getServiceHandler("CircularsHandler", registrationFragmentActivity.new CircularsHandler());
            // The store is looked up again at this point rather than reusing the one sent with the
            // registration.
            final TaltelinStore kStore = UserStoreManager.getLastViewedStoreForCurrentBanner();
            registrationFragmentActivity
                    .startService(CircularService.createRefreshCircularsForStoreIntent(
                    registrationFragmentActivity, kStore, false,
                    serviceHandler));

            // With a breadcrumb, the user returns to the recorded feature. CLEAR_TOP with
            // SINGLE_TOP reuses an existing instance of it and clears the activities above it.
            if (registrationFragmentActivity.hasReturnToFeatureBreadCrumb()) {
                try {
                    final Intent returnToFeatureIntent = new Intent(registrationFragmentActivity,
                            Class.forName(registrationFragmentActivity.getReturnToFeatureClassName()));
                    returnToFeatureIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // If the class name cannot be resolved, no return activity is started, but the
                    // loyalty screen below still opens.
                    registrationFragmentActivity.startActivity(returnToFeatureIntent);
                } catch (final ClassNotFoundException ex) { // NOPMD
                }
            } else {
                // Without a breadcrumb, the user lands on the home screen.
                registrationFragmentActivity.startActivity(HomeActivity.buildHomeActivityIntent(registrationFragmentActivity));
            }

            // Started after the return or home activity, so the loyalty link options appear on top
            // of it. It carries the breadcrumb forward.
            final Intent loyaltyProgramsIntent = LoyaltyLinkOptionsFragmentActivity
                    .buildLoyaltyLinkOptionsIntent(registrationFragmentActivity, User.getUsername(),
                    true, false);
            registrationFragmentActivity.addReturnFeatureBreadCrumbToIntent(loyaltyProgramsIntent);
            registrationFragmentActivity.startActivity(loyaltyProgramsIntent);

            // Posted last, after all navigation has been started.
            new PreferredStoreEvent().post();
        }

    }

    /**
     * Handles the circulars refresh requested after a new account was created.
     */
    private final class CircularsHandler implements ServiceHandlerListener {

        /**
         * {@inheritDoc}
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onAfterHandleMessage(
         * android.app.Activity)
         */
        public void onAfterHandleMessage(Activity activity) {
        }
        
        /**
         * {@inheritDoc}
         *
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onError(android.app.Activity,
         *      com.taltelin.mobile.util.ws.WebServiceResponseError)
         */
        @Override
        public void onError(final Activity activity, final WebServiceResponseError error) {

            // A failed circular refresh still has to dismiss the dialog left up since the start of
            // registration.
            final RegistrationFragmentActivity registrationFragmentActivity =
                    (RegistrationFragmentActivity) activity;

            final ProgressDialogFragment progress =
                    (ProgressDialogFragment) registrationFragmentActivity
                            .getSupportFragmentManager().findFragmentByTag(
                                    DIALOG_FRAGMENT_TAG);
            if (progress != null) {
                progress.dismiss();
            }

            GUIUtil.displayMessage(registrationFragmentActivity,
                    error.getMessage());
        }

        /**
         * {@inheritDoc}
         *
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onError(android.app.Activity,
         * java.lang.String)
         */
        @Override
        public void onError(final Activity activity, final String errorMsg) {
            final RegistrationFragmentActivity registrationFragmentActivity =
                    (RegistrationFragmentActivity) activity;

            final ProgressDialogFragment progress =
                    (ProgressDialogFragment) registrationFragmentActivity.getSupportFragmentManager()
                            .findFragmentByTag(DIALOG_FRAGMENT_TAG);
            if (progress != null) {
                progress.dismiss();
            }

            GUIUtil.displayMessage(registrationFragmentActivity, errorMsg);
        }

        /**
         * {@inheritDoc}
         *
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onSuccess(
         *      android.app.Activity, android.os.Bundle)
         */
        @Override
        public void onSuccess(final Activity activity, final Bundle resultData) {
            final RegistrationFragmentActivity registrationFragmentActivity =
                    (RegistrationFragmentActivity) activity;

            // The only place the dialog is dismissed on success, ending the registration chain.
            final ProgressDialogFragment progress =
                    (ProgressDialogFragment) registrationFragmentActivity
                            .getSupportFragmentManager().findFragmentByTag(
                                    DIALOG_FRAGMENT_TAG);
            if (progress != null) {
                progress.dismiss();
            }
        }
    }

    /**
     * Refreshes the user profile after a successful registration.
     */
    private final class RegistrationListener implements ServiceHandlerListener {

        /**
         * {@inheritDoc}
         * 
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onAfterHandleMessage(android.app.Activity)
         */
        public void onAfterHandleMessage(Activity activity) {
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onError(android.app.Activity,
         *      com.taltelin.mobile.util.ws.WebServiceResponseError)
         */
        @Override
        public void onError(final Activity activity, final WebServiceResponseError error) {

            // A registration error ends the chain here, so neither the profile nor the circulars
            // are requested.
            final RegistrationFragmentActivity registrationFragmentActivity =
                    (RegistrationFragmentActivity) activity;

            final ProgressDialogFragment progress =
                    (ProgressDialogFragment) registrationFragmentActivity
                            .getSupportFragmentManager().findFragmentByTag(
                                    DIALOG_FRAGMENT_TAG);
            if (progress != null) {
                progress.dismiss();
            }

            GUIUtil.displayMessage(registrationFragmentActivity,
                    error.getMessage());
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onError(android.app.Activity,
         * java.lang.String)
         */
        @Override
        public void onError(final Activity activity, final String errorMsg) {
            final RegistrationFragmentActivity registrationFragmentActivity =
                    (RegistrationFragmentActivity) activity;

            final ProgressDialogFragment progress =
                    (ProgressDialogFragment) registrationFragmentActivity.getSupportFragmentManager()
                            .findFragmentByTag(DIALOG_FRAGMENT_TAG);
            if (progress != null) {
                progress.dismiss();
            }

            GUIUtil.displayMessage(registrationFragmentActivity, errorMsg);
        }

        /**
         * {@inheritDoc}
         * 
         * @see com.taltelin.mobile.service.ServiceHandlerListener#onSuccess(
         *      android.app.Activity, android.os.Bundle)
         */
        @Override
        public void onSuccess(final Activity activity, final Bundle resultData) {
            ((RegistrationFragmentActivity) activity).refreshUserProfile();
        }

    }
}
