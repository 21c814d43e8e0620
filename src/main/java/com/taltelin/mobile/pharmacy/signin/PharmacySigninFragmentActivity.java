package com.taltelin.mobile.pharmacy.signin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.ApplicationErrorEvent;
import com.taltelin.mobile.analytics.events.pharmacy.signin.PharmacySignInErrorEvent;
import com.taltelin.mobile.analytics.events.pharmacy.signin.PharmacySignInEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.fingerprint.FingerprintDisplay;
import com.taltelin.mobile.fingerprint.FingerprintSigninFragment;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.common.SimpleAlertDialog;
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse;
import com.taltelin.mobile.pharmacy.domain.authentication.MachineToken;
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUser;
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestions;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.service.PharmacyAuthenticationIntentService;
import com.taltelin.mobile.pharmacy.service.is.PatientProfilesIntentService;
import com.taltelin.mobile.pharmacy.signin.dagger.PharmacySigninComponentProvider;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.AccessibilityUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This is the Activity that houses the components that allow a user to sign in to their pharmacy account.
 */

public class PharmacySigninFragmentActivity extends BasePharmacyFragmentActivity implements
        PharmacySigninFragment.PharmacySigninHost, SimpleAlertDialog.SimpleAlertDialogHost,
        FingerprintSigninFragment.ResultListener {
    /**
     * Key under which the security questions survive a restart, so the enroll or dismiss callbacks
     * can still route to them after recreation.
     */
    private static final String STATE_SECURITY_QUESTIONS = "SECURITY_QUESTIONS";
    /**
     * Tags identify each service handler in the handler manager, so a reply reaches the listener
     * registered for that request.
     */
    private static final String SIGN_IN_HANDLER_TAG = "PHARMACY_SIGN_IN_HANDLER";
    String PHARMACY_GET_PROFILES_HANDLER_TAG = "PHARMACY_GET_PROFILES_HANDLER_TAG";
    private static final String SECURITY_QUESTION_HANDLER_TAG = "PHARMACY_QUESTION_HANDLER";

    private static final String LOG_TAG = "PharmacySigninFragmentActivity";

    private PharmacySigninFragment fragment;
    private ServiceHandlerManager<PharmacySigninFragmentActivity> handlerManager;

    /**
     * Provided for fingerprint sign in if enrollment we have credentials to use.
     */
    private BasicAuthCredentials pharmacyCredentials;
    private SecurityQuestions securityQuestions;

    @Inject
    FingerprintSigninManager fingerprintSigninManager;

    /**
     * Builds up an intent to go to a {@link PharmacySigninFragmentActivity}.
     * 
     * @param context
     *            The context from which we are creating this intent.
     * @return The intent which can be run to go to a {@link PharmacySigninFragmentActivity}.
     */
    public static Intent buildPharmacySigninFragmentActivity(Context context) {
        return new Intent(context, PharmacySigninFragmentActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate has been invoked");
        super.onCreate(savedInstanceState);
        // Injection must run before fingerprintSigninManager is read further down in onCreate; the
        // field is null until then.
        PharmacySigninComponentProvider.INSTANCE.getComponent().inject(this);
        if (savedInstanceState != null) {
            securityQuestions = savedInstanceState.getParcelable(STATE_SECURITY_QUESTIONS);
            // After recreation the fingerprint dialog is restored by the fragment manager but its
            // listener is not, so it is re-attached here under the same tag used in show().
            FingerprintSigninFragment fingerprintSigninFragment = (FingerprintSigninFragment) getSupportFragmentManager()
                    .findFragmentByTag("FingerprintFragment");
            if (fingerprintSigninFragment != null) {
                fingerprintSigninFragment.setResultsListener(this);
            }
        }
        this.handlerManager = getHandlerManager();
        setTitle(R.string.action_bar_pharmacy_home_screen);
        // The sign-in fragment is only created on first launch; on recreation the field is looked
        // up from the restored fragment.
        addFragmentToActivity(savedInstanceState);

        // If possible try to authenticate/autheticate.
        if (isFingerprintEnabled() && fingerprintSigninManager.shouldTryPharmacyAuthenticate()
                && getSupportFragmentManager().findFragmentByTag("FingerprintFragment") == null) {
            FingerprintSigninFragment dialog =
                    FingerprintSigninFragment.build(FingerprintSigninFragment.FingerPrintSignInMode.AUTHORIZE, this,
                            null);
            dialog.show(getSupportFragmentManager(), "FingerprintFragment");

        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so the pending security questions outlive a configuration change between the
        // questions reply and the enroll prompt's result.
        outState.putParcelable(STATE_SECURITY_QUESTIONS, securityQuestions);
    }

    @Override
    public String getFragmentAnalyticsFeatureName() {
        // Reads the fragment field, which addFragmentToActivity assigns on first launch and after
        // recreation.
        return fragment.getAnalyticsFeatureName();
    }

    @Override
    public void signInToPharmacy(final String userId, final String password) {
        new PharmacySignInEvent().post();

        // Kept so that a later fingerprint enrollment can store the same credentials the user just
        // signed in with.
        pharmacyCredentials = new BasicAuthCredentials(userId, password);

        showProgressDialog(R.string.pharmacy_login_dialog_message);

        Intent intent =
                PharmacyAuthenticationIntentService.buildSessionTokenIntent(this,
                        this.handlerManager.getServiceHandler(SIGN_IN_HANDLER_TAG,
                                new PharmacySigninServiceHandlerListener()), userId, password);

        PharmacyUser pharmacyUser = new PharmacyUser();
        pharmacyUser.setUserId(userId);
        pharmacyUser.setPassword(password);
        // The user is recorded in the repo before the service starts, because setUserSessionToken
        // and the lock handlers read the user id back from the repo when the reply arrives.
        getPharmacyUserRepo().setPreferenceUserId(userId);
        getPharmacyUserRepo().setPharmacyUser(pharmacyUser);

        this.startService(intent);
    }

    /**
     * If the fragment doesn't already exist, creates it and attaches it to the activity.
     * 
     * @param savedInstanceState
     *            The bundle containing the previous state of the activity.
     */
    private void addFragmentToActivity(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            fragment = PharmacySigninFragment.buildPharmacySigninFragment();
            FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
        } else {
            fragment = (PharmacySigninFragment) getSupportFragmentManager().findFragmentByTag("Primary");
        }
    }

    /**
     * This method will clear out the sign in password from our instance of this Activity.
     */
    public void blankOutSigninPassword() {
        if (fragment != null) {
            fragment.blankOutSigninPassword();
        }
    }

    @Override
    public void onAuthSucceeded() {
        // A successful fingerprint match replays the stored credentials through the normal
        // password sign-in path.
        Optional<BasicAuthCredentials> credentials = fingerprintSigninManager.getPharmacyBasicAuthCredentials();
        if (credentials.isPresent()) {
            signInToPharmacy(credentials.get().getUsername(), credentials.get().getPassword());
        } else {
            // With no stored credentials the saved ones are cleared and the user is told to sign
            // in with a password.
            FingerprintSigninManager.clearPharmacyBasicAuthCredentials(getTaltelinContext());

            AlertDialogFragment dialog =
                    AlertDialogFragment.alertDialogFragment(getString(R.string.fingerprint_use_password),
                            getString(R.string.fingerprint_manager_cred_errors)).build();

            dialog.show(getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void onEnrollSucceeded() {
        // Credentials are only stored when this session signed in with them.
        if (pharmacyCredentials != null) {
            fingerprintSigninManager.storePharmacyBasicAuthCredentials(pharmacyCredentials);
        }
        // Enrollment ends the fingerprint detour, so navigation resumes with the questions saved
        // before the prompt.
        checkUserSecurityQuestions(securityQuestions);
    }

    @Override
    public void onEnrollDismissed() {
        // Dismissing enrollment turns fingerprint off for pharmacy, then carries on as if
        // enrollment had succeeded.
        FingerprintSigninManager.setFingerprintEnabledByUserForPharmacy(getTaltelinContext(), false);
        checkUserSecurityQuestions(securityQuestions);
    }

    @Override
    public void onFingerprintInvalid() {
    }

    /**
     * 
     * @param result
     *            the success-or-failure result returned from the authorization api.
     */
    private void handleAnthenticationResponse(final Bundle result) {
        // Order of the checks matters: lock and temporary-unlock flags are tested before the
        // session token, and the invalid cases before the not-linked case. The progress dialog
        // stays up only on the token branch, since a second request follows.
        AuthenticationResponse authenticationResponse = result.getParcelable("PHARMACY_AUTH_RESPONSE");

        // Branches that end in a lock or unlock screen first drop the user from the trusted list,
        // so the next sign-in asks the security questions again.
        if (isLockedDueToInvalidSecurityQuestionAnswers(authenticationResponse)) {
            hideProgressDialog();
            navigateToPharmacyAccountLockedScreen();
        } else if (isTemporarilyUnlockedByCustomerSupport(authenticationResponse)) {
            hideProgressDialog();
            navigateToPharmacyAccountTemporarilyUnlockedScreen(authenticationResponse);
        } else if (isLinkedAndHasSessionToken(authenticationResponse)) {
            setUserSessionToken(authenticationResponse);
            getSecurityQuestions();
        } else if (isInvalidButNotLocked(authenticationResponse)) {
            hideProgressDialog();
            displaySignInError(authenticationResponse);
            logSignInErrorEvent(authenticationResponse.getMessage());
        } else if (isInvalidAndLocked(authenticationResponse)) {
            hideProgressDialog();
            navigateToBannerAccountLockedScreen(authenticationResponse);
            logSignInErrorEvent(authenticationResponse.getMessage());
        } else if (!authenticationResponse.isLinked()) {
            hideProgressDialog();
            validLoginNotLinkedToPharmacy();
        } else {
            hideProgressDialog();
            displaySignInError(authenticationResponse);
        }
    }

    private boolean isLinkedAndHasSessionToken(final AuthenticationResponse authenticationResponse) {
        return authenticationResponse.getSessionToken() != null && authenticationResponse.isLinked();
    }

    private boolean isInvalidButNotLocked(final AuthenticationResponse authenticationResponse) {
        return authenticationResponse.isInvalid() && !authenticationResponse.isLocked();
    }

    private boolean isInvalidAndLocked(final AuthenticationResponse authenticationResponse) {
        return authenticationResponse.isInvalid() && authenticationResponse.isLocked();
    }

    private boolean isLockedDueToInvalidSecurityQuestionAnswers(AuthenticationResponse authenticationResponse) {
        return authenticationResponse.isAccountLocked();
    }

    private boolean isTemporarilyUnlockedByCustomerSupport(AuthenticationResponse authenticationResponse) {
        return authenticationResponse.isAccountTemporarilyUnlocked();
    }

    private void validLoginNotLinkedToPharmacy() {
        String text = bannerizeDialogText();

        SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
        simpleAlertDialog.host = this;
        simpleAlertDialog.buildTwoButtonDialog(this, R.string.pharmacy_no_pharmacy_linked_title_text, text, 0, 0)
                .show();
    }

    private void setUserSessionToken(AuthenticationResponse authenticationResponse) {
        // The session token goes both onto the in-memory user and into preferences.
        Log.v(LOG_TAG, "successful signin for id <" + getPharmacyUserRepo().getPharmacyUser().getUserId() + ">");
        PharmacyUser pharmacyUser = getPharmacyUserRepo().getPharmacyUser();
        pharmacyUser.setSessionToken(authenticationResponse.getSessionToken());
        getPharmacyUserRepo().setPreferenceSessionTokenValue(authenticationResponse.getSessionToken());
    }

    private void getSecurityQuestions() {
        Log.v(LOG_TAG, "getSecurityQuestions");
        Intent intent =
                PharmacyAuthenticationIntentService.buildSecurityQuestionsIntent(this,
                        this.handlerManager.getServiceHandler(SECURITY_QUESTION_HANDLER_TAG,
                                new PharmacySecurityQuestionServiceHandlerListener()));
        this.startService(intent);
    }

    private void checkUserSecurityQuestions(SecurityQuestions securityQuestions) {
        this.securityQuestions = securityQuestions;

        // Enrollment is offered at most once at a time; if the fingerprint dialog is already
        // showing, navigation goes on at once.
        if (isFingerprintEnabled() && fingerprintSigninManager.shouldTryToEnrollPharmacy()) {
            if (FragmentHelper.getFragmentByTag(this, "FingerprintFragment") == null) {
                final FingerprintDisplay display = new FingerprintDisplay();
                display.setMessage(getString(R.string.fingerprint_enroll_message_pharmacy));
                FingerprintSigninFragment dialog =
                        FingerprintSigninFragment.build(FingerprintSigninFragment.FingerPrintSignInMode.ENROLL, this,
                                display);

                dialog.show(getSupportFragmentManager(), "FingerprintFragment");
                // Returning here defers navigation to onEnrollSucceeded or onEnrollDismissed,
                // which call back into this method.
                return; // when they are done anthenticating, their next destination is picked
            }
        }
        handleSecurityQuestionNavigation();
    }

    private void handleSecurityQuestionNavigation() {
        // A trusted device skips the security questions and goes straight to loading patient
        // profiles.
        if (bypassSecurityQuestionProcessingIfThisIsATrustedDevice(getPharmacyUserRepo().getPharmacyUser().getUserId())) {
            invokeGetPatientProfilesService();
        } else {
            navigateToSecurityQuestion(securityQuestions);
        }
    }

    /**
     * Returns true when the user id is in the trusted list; as a side effect marks the user signed
     * in and copies that entry's machine token into preferences and the current user.
     */
    private boolean bypassSecurityQuestionProcessingIfThisIsATrustedDevice(String userIdFromCredentials) {
        PharmacyUser pharmacyUser =
                getPharmacyUserRepo().checkIfUserIsAlreadyInTrustedList(userIdFromCredentials);
        boolean bypassSuccessfulSignIn = false;

        if (pharmacyUser != null) {
            Log.v(LOG_TAG,
                    "id is in trusted users list: skipping asking security questions and getting machine token for id from trusted users list");
            bypassSuccessfulSignIn = true;
            getPharmacyUserRepo().setPreferenceUserPharmacySignInStatus(bypassSuccessfulSignIn);
            // A fresh MachineToken holding only the value is set on the current user, not the
            // trusted entry's own object.
            MachineToken machineToken = new MachineToken();
            machineToken.setValue(pharmacyUser.getMachineToken().getValue());
            getPharmacyUserRepo().setPreferenceMachineTokenValue(pharmacyUser.getMachineToken().getValue());
            getPharmacyUserRepo().getPharmacyUser().setMachineToken(machineToken);

            AccessibilityUtil.announcement(findViewById(android.R.id.content),
                    getString(R.string.ada_pharmacy_user_signed_in));
        } else {
            Log.v(LOG_TAG,
                    "id not in trusted users list: need to ask security questions to get machine token");
        }
        return bypassSuccessfulSignIn;
    }

    private void navigateToSecurityQuestion(SecurityQuestions questions) {
        Intent intent = SecurityQuestionFragmentActivity.buildIntent(this, questions);
        this.startActivity(intent);
    }

    private void navigateToPharmacyAccountLockedScreen() {
        getPharmacyUserRepo().removeUserFromListOfTrustedUsers(getPharmacyUserRepo().getPharmacyUser().getUserId());
        super.showPharmacyLockedScreen(this, getString(R.string.pharmacy_locked_security_questions));
    }

    private void navigateToBannerAccountLockedScreen(final AuthenticationResponse authenticationResponse) {
        getPharmacyUserRepo().removeUserFromListOfTrustedUsers(getPharmacyUserRepo().getPharmacyUser().getUserId());
        super.showBannerLockedScreen(this, authenticationResponse.getMessage());
    }

    private void navigateToPharmacyAccountTemporarilyUnlockedScreen(AuthenticationResponse authenticationResponse) {
        getPharmacyUserRepo().removeUserFromListOfTrustedUsers(getPharmacyUserRepo().getPharmacyUser().getUserId());
        super.showPharmacyTemporarilyUnlockedScreen(this, authenticationResponse.getMessage());
    }

    private String bannerizeDialogText() {
        return BannerizeHelper
                .bannerize(getString(R.string.pharmacy_no_pharmacy_linked_text), getTaltelinContext());
    }

    private void displaySignInError(AuthenticationResponse authenticationResponse) {
        String message = authenticationResponse.getMessage();
        new PharmacySignInErrorEvent(message);
        blankOutSigninPassword();
        GUIUtil.displayMessage(this, message);
    }

    /**
     * Open the pharmacy FAQ webpage.
     * 
     * @param dialog
     *            from the calling SimpleAlertDialog
     * @param arguments
     *            are passed from SimpleAlertDialog when it is built
     */
    @Override
    public void alertButtonPositiveClick(DialogInterface dialog, Bundle arguments) {
        Uri webpage = Uri.parse(bannerizeUrl());
        startActivity(IntentUtil.buildIntentForOpeningWebpage(webpage.toString()));
    }

    /**
     * Dismiss the dialog.
     * 
     * @param dialog
     *            from the calling SimpleAlertDialog
     * @param arguments
     *            are passed from SimpleAlertDialog when it is built
     */
    @Override
    public void alertButtonNegativeClick(DialogInterface dialog, Bundle arguments) {
        dialog.dismiss();
    }

    private void logSignInErrorEvent(final String errorMessage) {
        // The number passed with the analytics info is fixed at 1 for every pharmacy sign-in
        // error.
        new ApplicationErrorEvent(new AnalyticsEventInfo("pharmacy authentication", 1), errorMessage).post();
    }

    private String bannerizeUrl() {
        return BannerizeHelper
                .bannerize(getApplicationContext(), R.string.faq_pharmacy_url_banner_myprescriptions,
                        getTaltelinContext());
    }

    private void invokeGetPatientProfilesService() {
        super.showProgressDialog(R.string.pharmacy_patients_loading);
        Intent intent =
                PatientProfilesIntentService.buildGetPatientProfilesIntent(
                        this,
                        this.getHandlerManager(PharmacySigninFragmentActivity.class).getServiceHandler(
                                PHARMACY_GET_PROFILES_HANDLER_TAG,
                                new GetPatientProfilesServiceListener()));
        this.startService(intent);
    }

    private void showPatientProfileServiceErrorDialog() {
        final Activity thisActivity = this;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(
                getResources()
                        .getString(R.string.pharmacy_sign_in_patient_profile_service_call_failed_title_text))
                .setPositiveButton(
                        getResources()
                                .getString(R.string.pharmacy_sign_in_patient_profile_service_call_retry_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Retry reissues the same request and shows the progress dialog
                                // again.
                                invokeGetPatientProfilesService();
                            }
                        });
        builder.setNegativeButton(getResources()
                .getString(R.string.pharmacy_sign_in_patient_profile_service_call_failed_try_later_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // Giving up closes the sign-in screen.
                        thisActivity.finish();
                    }
                });
        builder.create().show();
    }

    /**
     * Listeners are static and receive the activity as a parameter, so they hold no reference to
     * any one activity instance.
     */
    static class GetPatientProfilesServiceListener implements
            ServiceHandlerListener<PharmacySigninFragmentActivity> {

        @Override
        public void onError(PharmacySigninFragmentActivity listener, String errorMessage) {
            Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onErrorA invoked");
            listener.hideProgressDialog();
            listener.showPatientProfileServiceErrorDialog();
        }

        @Override
        public void onSuccess(PharmacySigninFragmentActivity listener, Bundle result) {
            Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onSuccess invoked");
            ArrayList prescriptionInfoList = result
                    .getParcelableArrayList("EXTRA_PHARMACY_PATIENT_PROFILES");
            Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onSuccess caching patient profiles:"
                    + prescriptionInfoList.size());
            listener.getPharmacyUserRepo().setPatientProfiles(prescriptionInfoList);
            // Relationships are rebuilt from the profiles just cached, so this must follow
            // setPatientProfiles.
            UserRelationship.populateUserRelationshipsFromPatientProfiles(listener.getPharmacyUserRepo());
            listener.hideProgressDialog();
            listener.startHomeActivity();
        }

        @Override
        public void onAfterHandleMessage(PharmacySigninFragmentActivity listener, Bundle message) {

        }
    }

    private static class PharmacySigninServiceHandlerListener implements
            ServiceHandlerListener<PharmacySigninFragmentActivity> {

        @Override
        public void onAfterHandleMessage(PharmacySigninFragmentActivity listener, Bundle message) {
            // Runs after every sign-in reply, success or error, so the typed password does not
            // stay on screen.
            listener.blankOutSigninPassword();
        }

        @Override
        public void onError(PharmacySigninFragmentActivity listener, String errorMessage) {
            listener.hideProgressDialog();
            GUIUtil.displayMessage(listener,
                    StringUtils.defaultIfEmpty(errorMessage, listener.getResources().getString(R.string.http_response_error)));
        }

        @Override
        public void onSuccess(PharmacySigninFragmentActivity listener, Bundle result) {
            listener.handleAnthenticationResponse(result);
        }
    }

    private static class PharmacySecurityQuestionServiceHandlerListener implements
            ServiceHandlerListener<PharmacySigninFragmentActivity> {

        @Override
        public void onAfterHandleMessage(PharmacySigninFragmentActivity listener, Bundle message) {
        }

        @Override
        public void onError(PharmacySigninFragmentActivity listener, String errorMessage) {
            listener.hideProgressDialog();
            GUIUtil.displayMessage(listener,
                    StringUtils.defaultIfEmpty(errorMessage, listener.getResources().getString(R.string.http_response_error)));
        }

        @Override
        public void onSuccess(PharmacySigninFragmentActivity listener, Bundle result) {
            // A status of -401 in an otherwise successful reply is treated as a lock caused by
            // security question answers. The progress dialog is hidden on that path as well.
            if (result.containsKey("STATUS_CODE")
                    && result.getInt("STATUS_CODE", 0) == -401) {
                listener.hideProgressDialog();
                listener.navigateToPharmacyAccountLockedScreen();
                return;
            }

            Log.v(LOG_TAG, "PharmacySecurityQuestionServiceHandlerListener onSuccess");
            listener.hideProgressDialog();
            listener.checkUserSecurityQuestions((SecurityQuestions) result
                    .getParcelable("PHARMACY_SECURITY_QUESTIONS"));
        }

    }

    private boolean isFingerprintEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(getTaltelinContext(),
                BootstrapFeatureWrapper.BootstrapFeature.FINGERPRINT_SIGN_IN);
    }
}
