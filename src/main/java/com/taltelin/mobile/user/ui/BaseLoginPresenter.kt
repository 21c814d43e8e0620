package com.taltelin.mobile.user.ui

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.checkout.ui.login.LoginService
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.fingerprint.FingerprintSigninManager
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials
import javax.inject.Inject

/**
 * The Presenter class for the base login view.
 *  Since there is no real model to bind with we just extend the Base and implement the required
 *  interface.
 */
class BaseLoginPresenter
@Inject
constructor(
    private val taltelinContext: TaltelinContext,
    private val banner: TaltelinBanner,
    private val configurationComponent: ConfigurationComponent,
    private val loginService: LoginService,
    private val fingerprintSigninManager: FingerprintSigninManager,
    private val profileProvider: CustomerProfileProvider,
    private val preferences: TaltelinPreferencesManager
) : BaseLoginContract.Presenter(), LoginService.ResponseListener {

    // Set on every attach in onViewAttached; the login and enrollment handlers read it and would
    // throw if they ran before the view was attached.
    private lateinit var profile: CustomerProfile

    // Marks that the pending login used stored fingerprint credentials. It is reset on each attach
    // so an earlier fingerprint login does not carry over.
    private var usedFingerPrintForAuth = false

    @VisibleForTesting
    internal val lastSignInPrefKey: String = "last_checkout_login"

    // Read from configuration on every access, so a change to the bootstrap feature takes effect
    // at the next check without rebuilding the presenter.
    private val isFingerprintEnabled
        get() =
            configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeature.FINGERPRINT_SIGN_IN
            )

    override fun onViewAttached() {
        profile = profileProvider.getRequiredCustomerProfile()
        viewOrThrow.populateEmailField(profile.emailAddress)
        updateButtonOnValidPassword(viewOrThrow.getEnteredPassword())

        // The service is connected before the fingerprint prompt is shown, so a fast fingerprint
        // success can already call login and get callbacks.
        loginService.connect(this)

        usedFingerPrintForAuth = false
        checkFingerprint()
    }

    private fun updateButtonOnValidPassword(textToValidate: CharSequence) {
        // a non empty input is valid enough to enable the login button
        viewOrThrow.toggleLoginButton(textToValidate.isNotEmpty())
    }

    private fun checkFingerprint() {
        if (isFingerprintEnabled && fingerprintSigninManager.shouldTryToAuthenticate()) {
            viewOrThrow.showFingerprintAuth()
        }
    }

    override fun onFingerprintSucceeded() {
        val basicAuthCredentials = fingerprintSigninManager.getCredentials()
        // If the stored credentials can't be read, they are cleared so the next attach does not
        // prompt for fingerprint against the same unusable entry.
        if (basicAuthCredentials.isPresent) {
            usedFingerPrintForAuth = true
            loginService.login(
                basicAuthCredentials.get().username,
                basicAuthCredentials.get().password
            )
        } else {
            // No stored credentials could be read; clear them and report the error.
            FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext)
            viewOrThrow.showFingerprintError()
        }
    }

    override fun onFingerprintEnrollmentSucceeded() {
        // The password is taken from the field after a successful login. The error and lockout
        // handlers reset the field, but the success handler does not, so it still holds the
        // password that worked.
        val password = viewOrThrow.getEnteredPassword().toString()
        val basicAuthCredentials = BasicAuthCredentials(profile.emailAddress, password)
        fingerprintSigninManager.storeBasicAuthCredentials(basicAuthCredentials)
        // The safe call lets enrollment finish quietly if the view has already gone. The
        // credentials are still stored.
        view?.navigateToNextStep()
    }

    override fun onFingerprintEnrollmentDismissed() {
        // Dismissing enrollment turns fingerprint sign-in off for the user, so later logins skip
        // the enrollment prompt.
        FingerprintSigninManager.setFingerprintEnabledByUser(taltelinContext, false)
        view?.navigateToNextStep()
    }

    override fun onViewDetached() {
        loginService.disconnect()
    }

    /**
     * Should be called (from UI event handlers) when the password input text value
     * is changed by the input. Ensures that the Login button is correctly rendered
     * when non-zero length passwords are imperatively entered via the password input
     * field.
     */
    public override fun onPasswordTextChanged() = updateButtonOnValidPassword(viewOrThrow.getEnteredPassword())

    /**
     * Should be called (from UI event handler) when the login button is clicked.
     * Takes the entered password input value and invokes the login service with the
     * authorization identifier (the sign-in email) and entered password value.
     */
    public override fun onLoginButtonClick() {
        viewOrThrow.hideSoftKeyboard()
        loginService.login(profile.emailAddress, viewOrThrow.getEnteredPassword().toString())
    }

    /**
     * Should be called (from UI event handler) when the forgot password link is clicked.
     * Directs to the native forgot password flow when it is enabled, otherwise invokes the
     * [BaseLoginContract.View.directToForgotPasswordPage] directive using a
     * banner-specific URL.
     */
    public override fun onForgotPasswordLinkClick() {
        // Either native variant sends the user to the in-app flow; the web page is used only when
        // both are off.
        if (configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeature.NATIVE_FORGOT_PASSWORD
            ) ||
                configurationComponent.isBootstrapFeatureEnabled(
                    BootstrapFeature.NATIVE_FORGOT_PASSWORD_SMS
                )
        ) {
            viewOrThrow.directToForgotPasswordNative()
        } else {
            // Built from the banner's domain, so each banner opens its own site.
            val forgotPwdPage =
                "https://www.${banner.bannerUrl}/forgotPassword/?cid=mobile_forgotPassword"
            viewOrThrow.directToForgotPasswordPage(forgotPwdPage)
        }
    }

    /**
     * Should be called (from UI event handler) when the account lockout is acknowledged.
     * Invokes the [BaseLoginContract.View.navigateToMainLogin] directive, returning the user
     * to the initial login pathway.
     */
    public override fun onAccountLockoutAcknowledged() {
        viewOrThrow.navigateToMainLogin()
    }

    /**
     * Should be called upon initialization to pass in the
     * [sessionHasTimedOut] parameter. The presenter should then use that value to
     * determine whether or not to display the session time out message/warning
     * to the user, and should call [BaseLoginContract.View.showSessionTimeoutMessage]
     * or [BaseLoginContract.View.hideSessionTimeoutMessage] accordingly.
     */
    public override fun handleSessionTimeout(sessionHasTimedOut: Boolean) {
        if (sessionHasTimedOut) {
            viewOrThrow.showSessionTimeoutMessage()
        } else {
            viewOrThrow.hideSessionTimeoutMessage()
        }
    }

    override fun onUserNotFound(emailAddress: String?, firstName: String?, lastName: String?) = false

    override fun onUserFoundNotLinked(emailAddress: String?) = false

    override fun onGoogleSignInSuccess() = onLoginSuccess()

    override fun onGoogleAccountLinkError(message: String) = false

    // Each listener callback returns true only when a view was attached to handle it; with no view
    // nothing is shown and false is returned.
    override fun onLoginLoading(): Boolean {
        return view?.run {
                showLoginProgress(R.string.login_progress_text, banner.displayText)
                true
            }
                ?: false
    }

    override fun onLoginSuccess(): Boolean {
        return view
            ?.run {
                hideLoginProgress()
                // The time of the last successful sign-in is recorded in epoch milliseconds before
                // deciding whether to navigate or enroll.
                preferences.setLong(lastSignInPrefKey, System.currentTimeMillis())

                // Enrollment is offered in place of navigation; navigation then happens from the
                // enrollment success or dismiss callbacks.
                if (isFingerprintEnabled && fingerprintSigninManager.shouldTryToEnroll()) {
                    showEnrollmentForFingerprint()
                } else {
                    navigateToNextStep()
                }
                true
            }
            ?: false
    }

    override fun onLoginError(message: String): Boolean {
        return view?.run {
                resetPasswordField()
                showLoginError(message)
                hideLoginProgress()
                true
            }
            ?: false
    }

    override fun onAccountLockedOut(): Boolean {
        return view?.run {
                resetPasswordField()
                hideLoginProgress()
                showAccountLockedOutDialog()
                true
            }
            ?: false
    }

    override fun onLockoutImminent(): Boolean {
        return view?.run {
                resetPasswordField()
                hideLoginProgress()
                showLockoutWarningDialog()
                true
            }
            ?: false
    }

    override fun onNotAuthenticated(message: String) = false
}
