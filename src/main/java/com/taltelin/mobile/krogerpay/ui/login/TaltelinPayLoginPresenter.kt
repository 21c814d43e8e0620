package com.taltelin.mobile.krogerpay.ui.login

import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginContract
import com.taltelin.mobile.checkout.ui.login.LoginService
import com.taltelin.mobile.checkout.ui.login.LoginWebService
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.fingerprint.FingerprintSigninManager
import com.taltelin.mobile.krogerpay.TaltelinPayUser
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials
import javax.inject.Inject

/**
 * This is a presenter to handle the logic of logging a user in, etc from within Taltelin Pay
 */
class TaltelinPayLoginPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val loginWebService: LoginWebService,
    private val configurationComponent: ConfigurationComponent,
    private val banner: TaltelinBanner,
    private val fingerprintSignInManager: FingerprintSigninManager,
    private val profileProvider: CustomerProfileProvider,
    private val taltelinPayUser: TaltelinPayUser,
    private val paymentAnalyticsWrapper: PaymentAnalyticsWrapper
) : CheckoutLoginContract.Presenter(), LoginService.ResponseListener {
    /**
     * Set in onViewAttached; any login or enrollment callback before that would throw on first
     * access.
     */
    private lateinit var profile: CustomerProfile

    /**
     * Records whether the current attempt came from stored fingerprint credentials; reported on
     * success and cleared on error so a later password attempt is not mislabeled.
     */
    private var usedFingerPrintForAuth = false

    /**
     * Read from configuration on every access, so a change to the bootstrap feature takes effect
     * without rebuilding the presenter.
     */
    private val isFingerprintEnabled: Boolean
        get() = configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.FINGERPRINT_SIGN_IN)

    override fun onViewAttached() {
        super.onViewAttached()
        profile = profileProvider.getRequiredCustomerProfile()

        // Pre-fill the email field from the customer profile
        view?.populateEmailField(profile.emailAddress)
        // Sets the button state for whatever password is already in the field, such as text kept
        // after the view was recreated.
        updateButtonOnValidPassword(viewOrThrow.getEnteredPassword())
        // Must connect before checkFingerprint, since a fingerprint success calls login on this
        // service right away.
        loginWebService.connect(this)
        checkFingerprint()
    }

    /**
     * Enables or disables the button based on whether the user has entered a valid password.
     */
    private fun updateButtonOnValidPassword(textToValidate: CharSequence) {
        // The password field has a minimum length of 1
        view?.toggleLoginButton(textToValidate.isNotEmpty())
    }

    /**
     * Show fingerprint dialog if fingerprint sign-in is enabled and the sign-in manager
     * should try to authenticate.
     */
    private fun checkFingerprint() {
        if (isFingerprintEnabled && fingerprintSignInManager.shouldTryToAuthenticate()) {
            view?.showFingerprintAuth()
        }
    }

    override fun onViewDetached() {
        loginWebService.disconnect()
    }

    public override fun onPasswordTextChanged() {
        updateButtonOnValidPassword(viewOrThrow.getEnteredPassword())
    }

    public override fun onLoginButtonClick() {
        view?.hideSoftKeyboard()
        // A null view turns into the text "null" here rather than failing, and that text is sent
        // as the password.
        loginWebService.login(profile.emailAddress, view?.getEnteredPassword().toString())
    }

    public override fun onForgotPasswordLinkClick() {
        StartNavigateEvent(taltelinContext, "forgot password", "taltelin pay", "app:krogerpay:signin", 0).post()
        // Either forgot password feature flag selects the native flow; only when both are off is
        // the banner specific web page used.
        if (configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD) ||
            configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD_SMS)
        ) {
            viewOrThrow.directToForgotPasswordNative()
        } else {
            val url = BannerizeHelper.bannerize(
                taltelinContext.applicationContext.getString(R.string.forgot_password_v1_banner_url),
                taltelinContext
            )
            viewOrThrow.directToForgotPasswordPage(url)
        }
    }

    public override fun onAccountLockoutAcknowledged() {
        view?.navigateToMainLogin()
    }

    public override fun handleSessionTimeout(sessionHasTimedOut: Boolean) {
        if (sessionHasTimedOut) {
            view?.showSessionTimeoutMessage()
        } else {
            view?.hideSessionTimeoutMessage()
        }
    }

    override fun onFingerprintEnrollmentSucceeded() {
        // Stores the password still in the field after a successful login, so it must not be
        // cleared before enrollment finishes.
        val creds = BasicAuthCredentials(profile.emailAddress, viewOrThrow.getEnteredPassword().toString())
        fingerprintSignInManager.storeBasicAuthCredentials(creds)
        view?.navigateToTaltelinPayPinSetup()
    }

    override fun onFingerprintEnrollmentDismissed() {
        // Dismissing enrollment turns fingerprint off for the user, so shouldTryToEnroll and
        // shouldTryToAuthenticate can stop offering it.
        FingerprintSigninManager.setFingerprintEnabledByUser(taltelinContext, false)
        view?.navigateToTaltelinPayPinSetup()
    }

    override fun onFingerprintSucceeded() {
        val basicAuthCredentials = fingerprintSignInManager.credentials
        if (basicAuthCredentials.isPresent) {
            usedFingerPrintForAuth = true
            loginWebService.login(basicAuthCredentials.get().username, basicAuthCredentials.get().password)
        } else {
            // Stored credentials are missing, so the saved state is cleared to avoid offering
            // fingerprint sign in that cannot succeed.
            FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext)
            viewOrThrow.showFingerprintError()
        }
    }

    /**
     * Returns true only when a view handled the event; with no view attached the listener gets
     * false.
     */
    override fun onLoginLoading() = view
        ?.let {
            it.showLoginProgress(R.string.login_progress_text, banner.getDisplayText())
            true
        } ?: false

    override fun onLoginSuccess() = view?.run {
        hideLoginProgress()

        paymentAnalyticsWrapper.sendAnalyticForUserSignIn(
            usedFingerPrintForAuth,
            fingerprintSignInManager.hasFingerprintScanner(),
            if (taltelinPayUser.isNewUser()) {
                ComponentName.TaltelinPay
            } else {
                ComponentName.TaltelinPaySettings
            }
        )

        // Offers enrollment after a successful login only when the feature is on and the manager
        // allows it; otherwise goes straight to PIN setup.
        if (isFingerprintEnabled && fingerprintSignInManager.shouldTryToEnroll()) {
            showEnrollmentForFingerprint()
        } else {
            view?.navigateToTaltelinPayPinSetup()
        }
        true
    } ?: false

    override fun onGoogleSignInSuccess() = onLoginSuccess()

    override fun onLoginError(message: String) = view
        ?.let {

            it.resetPasswordField()
            it.showLoginError(message)
            it.hideLoginProgress()
            // Resets the flag and offers fingerprint again, so a failed fingerprint login can be
            // retried by fingerprint or by password.
            usedFingerPrintForAuth = false
            checkFingerprint()
            true
        } ?: false

    /**
     * These outcomes are not handled here; returning false leaves them to the listener's default
     * handling.
     */
    override fun onNotAuthenticated(message: String) = false

    override fun onAccountLockedOut() = view?.run {
        resetPasswordField()
        hideLoginProgress()
        showAccountLockedOutDialog()
        true
    } ?: false

    override fun onLockoutImminent() = view?.run {
        resetPasswordField()
        hideLoginProgress()
        showLockoutWarningDialog()
        true
    } ?: false

    override fun onGoogleAccountLinkError(message: String) = false

    override fun onUserFoundNotLinked(emailAddress: String?) = false

    override fun onUserNotFound(emailAddress: String?, firstName: String?, lastName: String?) = false
}
