package com.taltelin.mobile.user.ui;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.taltelin.mobile.components.mvp.AbstractPresenter;

/** Contract between MVP components. */
public interface LoginContract {
    /** MVP View interface. */
    interface View {
        /**
         * Despite the getter-like name this returns nothing; any profile result must reach the
         * presenter some other way.
         */
        void getUserProfile();

        // Show user error on page if any
        void showLoginError(@NonNull String message);

        /**
         * The message is required non-null; getProgressMessage on the presenter is one source for
         * it.
         */
        void showLoginProgress(@NonNull String message);

        void hideLoginProgress();

        void hideSoftKeyboard();

        String getEnteredUsername();

        String getEnteredPassword();

        void toggleLoginButton(boolean enable);

        void directToForgotPasswordPage(@NonNull String href);

        void directToForgotPasswordNative();

        void showFingerprintAuth();

        void showEnrollmentForFingerprint();

        /**
         * Receives raw credentials for fingerprint login, so implementations should avoid keeping
         * or logging them.
         */
        void basicAuthFingerprintLogin(String username, String password);

        void showAccountLockedOutDialog();

        void showLockoutWarningDialog();

        void resetPasswordField();

        void showFingerPrintError();

        void basicAuthLogin();

        void basicAuthFingerprintEnrollmentDone();

        /**
         * Four flags describe the attempt: whether biometrics were tried, whether they are
         * enabled, whether the user is verified, and whether the fingerprint was valid.
         */
        void fireLoginAnalytics(boolean biometricsLoginAttempt, boolean isBiometricsEnabled,
                boolean isTaltelinVerified, boolean isFpValid);

        void onGoogleSignInButtonClick();

        void showGoogleSignInButton(boolean visible);

        String getGoogleIdToken();

        void showUserFoundNotLinked(String emailAddress);

        /**
         * Boxed Boolean, so an implementation may return null; unboxing it without a check would
         * throw.
         */
        Boolean googleSignInLinkMessageShown();

        void resetGoogleSignInFields();

        /**
         * All three callback values are passed through as strings, with no non-null annotation.
         */
        void showUserNotFound(
                String callbackAction, String callbackParam, String callbackParamCode);
    }

    /** MVP Presenter interface. */
    abstract class Presenter extends AbstractPresenter<View> {
        /**
         * Members are package-private, so only presenters in this package can implement them.
         */
        abstract void onLoginButtonClick();

        abstract void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask);

        abstract void processSuccessfulLogin();

        abstract void basicAuthFingerPrintEnrollment();

        abstract void loginAnalytics();

        abstract boolean isFormValid();

        abstract void onEmailOrPasswordTextChanged();

        abstract void onAccountLockoutAcknowledged();

        abstract void onForgotPasswordLinkClick();

        abstract String getProgressMessage();

        abstract void onFingerprintEnrollmentDismissed();

        abstract void onFingerprintEnrollmentSucceeded();

        abstract void onFingerprintSucceeded();

        abstract void completeGoogleSignIn();

        /**
         * Returns a boxed Boolean, so callers must handle a possible null.
         */
        abstract Boolean doShowGoogleSignInButton();

        abstract void setCompleteSocialLinkFlag(boolean b);
    }
}
