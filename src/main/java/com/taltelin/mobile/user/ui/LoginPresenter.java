package com.taltelin.mobile.user.ui;

import android.util.Patterns;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent;
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.app.Optional;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

/**
 * User Account Login Fragment Presenter
 *
 * <p>Operations to support displaying the Login Screen
 *
 */
public class LoginPresenter extends LoginContract.Presenter implements
        LoginService.ResponseListener {

    private final TaltelinContext taltelinContext;
    private final LoginService loginService;
    private final FingerprintSigninManager fingerprintSigninManager;
    private final ConfigurationComponent configurationComponent;

    /**
     * Set when the server reports a Google user that exists but is not linked; the next login
     * success then links the account instead of finishing the login.
     */
    private boolean doCompleteSocialLink = false;
    /**
     * Blocks the fingerprint enrollment prompt after a Google sign-in or link, since no typed
     * password is there to store.
     */
    private boolean googleSignInAttempted = false;
    private boolean usedFingerPrintForAuth;
    private boolean usedGoogleSignInForAuth;

    @Inject
    public LoginPresenter(
            TaltelinContext taltelinContext,
            LoginService loginService,
            FingerprintSigninManager fingerprintSigninManager,
            ConfigurationComponent configurationComponent) {
        this.taltelinContext = taltelinContext;
        this.loginService = loginService;
        this.fingerprintSigninManager = fingerprintSigninManager;
        this.configurationComponent = configurationComponent;
    }

    @Override
    public void onViewAttached() {
        // Both flags are reset on every attach so analytics only report the method used since the
        // view last appeared.
        loginService.connect(this);
        usedFingerPrintForAuth = false;
        usedGoogleSignInForAuth = false;
        checkFingerprint();
    }

    private void checkFingerprint() {
        if (isFingerprintEnabled() && fingerprintSigninManager.shouldTryToAuthenticate()) {
            getViewOrThrow().showFingerprintAuth();
        }
    }

    @Override
    public void onViewDetached() {
        loginService.disconnect();
    }

    @Override
    void onEmailOrPasswordTextChanged() {
        // Text change events can come after detach, so the view is checked before it is read.
        if(getView() != null) {
            // The button stays off unless the username is a non-empty email address and the
            // password is non-empty; isFormValid applies the same rule.
            if (getViewOrThrow().getEnteredUsername().isEmpty() ||
                    !Patterns.EMAIL_ADDRESS.matcher(getViewOrThrow().getEnteredUsername()).matches()) {
                getViewOrThrow().toggleLoginButton(false);
            }else {
                updateButtonOnValidUserCredentials(getViewOrThrow().getEnteredPassword());
            }
        }
    }

    @Override
    void onAccountLockoutAcknowledged() {
        // do nothing
    }

    private void updateButtonOnValidUserCredentials(@NonNull final CharSequence password) {
        getViewOrThrow().toggleLoginButton(!StringUtils.isEmpty(password));
    }

    private boolean isGoogleSignInLinkMessageShown() {
        if (getView() != null) {
            return getViewOrThrow().googleSignInLinkMessageShown();
        }
        return false;
    }

    @Override
    public void onLoginButtonClick() {
        // A typed-credential login clears any earlier Google attempt so fingerprint enrollment can
        // be offered afterwards.
        googleSignInAttempted = false;
        getViewOrThrow().hideSoftKeyboard();

        if (isOAuthEnabled()) {
            loginService.login(getViewOrThrow().getEnteredUsername(), getViewOrThrow().getEnteredPassword());
        } else {
            getViewOrThrow().basicAuthLogin();
        }
    }

    @Override
    public void onForgotPasswordLinkClick() {
        new StartNavigateEvent(taltelinContext, "forgot password", "signin", "app:signin").post();
        // Either native forgot-password feature opens the native screen; otherwise the web page is
        // used with the banner-specific URL.
        if (configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD) ||
                configurationComponent.isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD_SMS)) {
            getViewOrThrow().directToForgotPasswordNative();
        } else {
            final String bannerUrl = BannerizeHelper.bannerize(taltelinContext.getApplicationContext()
                    .getString(R.string.forgot_password_v1_banner_url), taltelinContext);
            getViewOrThrow().directToForgotPasswordPage(bannerUrl);
        }
    }

    @Override
    public boolean onLoginLoading() {
        if (getView() != null) {
            getViewOrThrow().showLoginProgress(getProgressMessage());
            return true;
        }
        return false;
    }

    @Override
    public boolean onLoginSuccess() {
        // Returns false while linking: the login is not finished until the Google account link
        // completes and reports success again.
        if (doCompleteSocialLink) {
            completeGoogleSignIn();
            return false;
        } else if (getView() != null) {
            getViewOrThrow().hideLoginProgress();
            processSuccessfulLogin();
            return true;
        }

        return false;
    }

    @Override
    public void setCompleteSocialLinkFlag(final boolean doCompleteSocialLink) {
        this.doCompleteSocialLink = doCompleteSocialLink;
    }

    @Override
    public boolean onGoogleSignInSuccess() {
        usedGoogleSignInForAuth = true;
        return onLoginSuccess();
    }

    @Override
    void processSuccessfulLogin() {
        loginAnalytics();
        // Passing false means that when no enrollment prompt is shown, the customer profile is
        // fetched instead of ending basic-auth enrollment.
        checkFingerprintEnrollment(false);
    }

    @Override
    void loginAnalytics() {
        getViewOrThrow().fireLoginAnalytics(
                usedFingerPrintForAuth, fingerprintSigninManager.hasFingerprintScanner(),
                usedGoogleSignInForAuth, isGoogleSignInLinkMessageShown()
        );
    }

    @Override
    Boolean doShowGoogleSignInButton() {
        // The Google button needs OAuth too, since Google sign-in and linking go through the login
        // service.
        return (
                configurationComponent.isBootstrapFeatureEnabled(
                        BootstrapFeatureWrapper.BootstrapFeature.GOOGLE_SIGN_IN
                ) &&
                        configurationComponent.isBootstrapFeatureEnabled(
                                BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED
                        )
        );
    }

    @Override
    void handleGoogleSignInResult(final Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when the sign-in task failed; its message is shown as
            // the login error.
            final GoogleSignInAccount account = completedTask.getResult(ApiException.class);

            // Without an ID token the server cannot check the Google account, so this counts as an
            // error.
            if (account != null && account.getIdToken() != null) {
                googleSignInAttempted = true;
                loginService.signInWithGoogle(account);
            } else {
                onLoginError("Unable to Sign in With Google");
            }
        } catch (ApiException e) {
            onLoginError(e.getMessage());
        }
    }

    @Override
    void completeGoogleSignIn() {
        final String userIDToken = getViewOrThrow().getGoogleIdToken();

        // With no token the link flag stays set, so a later login success tries to link again.
        if (userIDToken != null) {
            doCompleteSocialLink = false;
            googleSignInAttempted = true;
            loginService.linkGoogleAccount(userIDToken);
        }
    }
    /**
     * Fetch the user profile.
     */
    private void getCustomerProfile() {
        getViewOrThrow().getUserProfile();
    }

    @Override
    public boolean onLoginError(@NonNull final String errorMessage) {
        if (getView() != null) {
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showLoginError(errorMessage);
            return true;
        }
        return false;
    }

    @Override
    public boolean onAccountLockedOut() {
        if (getView() != null) {
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showAccountLockedOutDialog();
            return true;
        }
        return false;
    }

    @Override
    public boolean onLockoutImminent() {
        if (getView() != null) {
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showLockoutWarningDialog();
            return true;
        }
        return false;
    }

    @Override
    public boolean onNotAuthenticated(@NotNull final String message) {
        if (getView() != null) {
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showLoginError(message);
            return true;
        }
        return false;
    }

    @Override
    public boolean onGoogleAccountLinkError(@NotNull final String message) {
        postGoogleSignInErrorAnalytics(message);
        // Cleared so that a later password login may offer fingerprint enrollment.
        googleSignInAttempted = false;

        if (getView() != null) {
            getViewOrThrow().resetGoogleSignInFields();
            getViewOrThrow().hideLoginProgress();
            getViewOrThrow().showLoginError(message);
            return true;
        }

        return false;
    }

    @Override
    public boolean onUserNotFound(
            final String googleIdToken,
            final String googleGivenName,
            final String googleFamilyName
    ) {
        if (getView() != null) {
            getViewOrThrow().showUserNotFound(googleIdToken, googleGivenName, googleFamilyName);
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            return true;
        }

        return false;
    }

    @Override
    public boolean onUserFoundNotLinked(final String googleIdToken) {
        if (getView() != null) {
            getViewOrThrow().showUserFoundNotLinked(googleIdToken);
            getViewOrThrow().resetPasswordField();
            getViewOrThrow().hideLoginProgress();
            // Set after the view is updated; only reached when a view is attached.
            doCompleteSocialLink = true;
            return true;
        }

        return false;
    }

    private void postGoogleSignInErrorAnalytics(String message) {
        new UserFacingErrorEvent(
                taltelinContext,
                "signin",
                "app:signin",
                "v1/connect/social",
                "account",
                null,
                message,
                412,
                true
        ).post();
    }

    @Override
    public String getProgressMessage() {
        return taltelinContext.getApplicationContext()
                .getString(R.string.login_progress_text, taltelinContext.getBanner().getDisplayText());
    }

    @Override
    boolean isFormValid() {
        return !getViewOrThrow().getEnteredUsername().isEmpty() &&
                Patterns.EMAIL_ADDRESS.matcher(getViewOrThrow().getEnteredUsername()).matches() &&
                !getViewOrThrow().getEnteredPassword().isEmpty();
    }

    @Override
    public void onFingerprintSucceeded() {
        Optional<BasicAuthCredentials> credentialsOptional = fingerprintSigninManager.getCredentials();

        // Missing stored credentials mean the enrollment is no longer usable, so any stored state
        // is cleared before the error is shown.
        if (credentialsOptional.isPresent()) {
            usedFingerPrintForAuth = true;
            if (isOAuthEnabled()) {
                loginService.login(
                        credentialsOptional.get().getUsername(),
                        credentialsOptional.get().getPassword()
                );
            } else {
                getViewOrThrow().basicAuthFingerprintLogin(
                        credentialsOptional.get().getUsername(),
                        credentialsOptional.get().getPassword()
                );
            }
        } else {
            FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext);
            getViewOrThrow().showFingerPrintError();
        }
    }

    @Override
    void onFingerprintEnrollmentSucceeded() {
        // Stores the username and password currently typed into the view, so this must run before
        // the password field is reset.
        final BasicAuthCredentials credentials = new BasicAuthCredentials(
                getViewOrThrow().getEnteredUsername(),
                getViewOrThrow().getEnteredPassword());
        fingerprintSigninManager.storeBasicAuthCredentials(credentials);
        if (isOAuthEnabled()) {
            getCustomerProfile();
        } else {
            getViewOrThrow().basicAuthFingerprintEnrollmentDone();
        }
    }

    @Override
    void onFingerprintEnrollmentDismissed() {
        // Dismissing the prompt turns fingerprint sign-in off for the user; login goes on the same
        // way as after enrollment.
        FingerprintSigninManager.setFingerprintEnabledByUser(taltelinContext, false);
        if (isOAuthEnabled()) {
            getCustomerProfile();
        } else {
            getViewOrThrow().basicAuthFingerprintEnrollmentDone();
        }
    }

    @Override
    public void basicAuthFingerPrintEnrollment() {
        checkFingerprintEnrollment(true);
    }

    /**
     * Three outcomes: show the enrollment prompt; end a basic-auth enrollment; or fetch the
     * profile after an OAuth login.
     */
    private void checkFingerprintEnrollment(boolean isBasicAuthEnrollment) {
        // Runs before the enrollment check so that credentials of another user are cleared first.
        checkFingerprintUser();
        //ask to enroll?
        if (isFingerprintEnabled() &&
            fingerprintSigninManager.shouldTryToEnroll() &&
            !googleSignInAttempted
        ) {
            getViewOrThrow().showEnrollmentForFingerprint();
        } else if (isBasicAuthEnrollment) {
            getViewOrThrow().basicAuthFingerprintEnrollmentDone();
        } else {
            getCustomerProfile();
        }
    }

    private void checkFingerprintUser() {
        if (isFingerprintEnabled()) {
            //check to make sure if different user than last login that we clear fingerprint
            final String username = getViewOrThrow().getEnteredUsername();
            // An empty username, as after a Google sign-in, leaves the stored credentials alone.
            if (!StringUtils.isEmpty(username) &&
                    !fingerprintSigninManager.isEnrolledUserTheSame(username)) {
                FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext);
            }
        }
    }

    /**
     * Read through ConfigurationClient with the context, not the injected configurationComponent
     * used elsewhere in this class.
     */
    private boolean isOAuthEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED);
    }

    private boolean isFingerprintEnabled() {
        return ConfigurationClient.isBootstrapFeatureEnabled(
                taltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.FINGERPRINT_SIGN_IN);
    }
}
