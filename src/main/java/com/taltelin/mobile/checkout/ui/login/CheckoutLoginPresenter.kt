package com.taltelin.mobile.checkout.ui.login

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent
import com.taltelin.mobile.analytics.events.profile.UserSignInEvent
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.fingerprint.FingerprintSigninManager
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials
import javax.inject.Inject

/**
 * Class that handles user authentication within the checkout flow
 */
class CheckoutLoginPresenter @Inject constructor(
	private val taltelinContext: TaltelinContext,
	private val banner: TaltelinBanner,
	private val configurationComponent: ConfigurationComponent,
	private val loginService: LoginService,
	private val flow: Flow,
	private val fingerprintSigninManager: FingerprintSigninManager,
	private val profileProvider: CustomerProfileProvider,
	private val preferences: TaltelinPreferencesManager
) : CheckoutLoginContract.Presenter(), LoginService.ResponseListener {

	private val isFingerprintEnabled: Boolean
		get() = configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.FINGERPRINT_SIGN_IN)

	private lateinit var profile: CustomerProfile

	@VisibleForTesting
	internal val lastSignInPrefKey = "last_checkout_login"

	private var usedFingerPrintForAuth = false

	/**
	 * 2 * 60 * 1000 = 120000 ms; a login saved at time T skips this screen until T + 120000.
	 */
	private val loginSessionLengthMillis = 2 * 60 * 1000L //   last sign in expires after 2 minutes

	override fun onViewAttached() {
		val lastSuccessfulLogin = preferences.getLong(lastSignInPrefKey, 0)

		// A stored value of 0 (never signed in) is always far in the past, so the login form is
		// shown.
		if (lastSuccessfulLogin + loginSessionLengthMillis > System.currentTimeMillis()) {
			flow.nextStep()
		} else {
			// Only set on this branch; callbacks that read profile assume the form was shown,
			// otherwise the lateinit access throws.
			profile = profileProvider.getRequiredCustomerProfile()

			viewOrThrow.populateEmailField(profile.emailAddress)
			updateButtonOnValidPassword(viewOrThrow.getEnteredPassword())
			// Reset so a fingerprint login from an earlier attachment is not reported for a
			// password login.
			loginService.connect(this)
			usedFingerPrintForAuth = false
			checkFingerprint()
		}
	}

	private fun updateButtonOnValidPassword(textToValidate: CharSequence) {
		viewOrThrow.toggleLoginButton(textToValidate.isNotEmpty())
	}

	private fun checkFingerprint() {
		if (isFingerprintEnabled && fingerprintSigninManager.shouldTryToAuthenticate()) {
			viewOrThrow.showFingerprintAuth()
		}
	}

	override fun onViewDetached() {
		loginService.disconnect()
	}

	// MVP callbacks
	override fun onPasswordTextChanged() {
		updateButtonOnValidPassword(viewOrThrow.getEnteredPassword())
	}

	override fun onLoginButtonClick() {
		viewOrThrow.hideSoftKeyboard()
		// The email comes from the profile, not from the field, so the user can only sign in as
		// the profile owner.
		loginService.login(profile.emailAddress,
			viewOrThrow.getEnteredPassword().toString())
	}

	override fun onForgotPasswordLinkClick() {
		StartNavigateEvent(taltelinContext, "forgot password",
			"checkout step 3",
			"app:checkout:clicklist:signin")
			.post()

		// Either native reset variant selects the in-app screen; the web page is used only when
		// both are off.
		if (configurationComponent.isBootstrapFeatureEnabled(
				BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD)
			|| configurationComponent.isBootstrapFeatureEnabled(
				BootstrapFeatureWrapper.BootstrapFeature.NATIVE_FORGOT_PASSWORD_SMS)) {
			viewOrThrow.directToForgotPasswordNative()
		} else {
			val modifiedUrl = BannerizeHelper.bannerize(taltelinContext.applicationContext
				.getString(R.string.forgot_password_v1_banner_url),
				taltelinContext)
			viewOrThrow.directToForgotPasswordPage(modifiedUrl)
		}
	}

	override fun onAccountLockoutAcknowledged() {
		viewOrThrow.navigateToMainLogin()
	}

	override fun handleSessionTimeout(sessionHasTimedOut: Boolean) {
		if (sessionHasTimedOut) {
			viewOrThrow.showSessionTimeoutMessage()
		} else {
			viewOrThrow.hideSessionTimeoutMessage()
		}
	}

	override fun onFingerprintEnrollmentSucceeded() {
		// Saves the same password just used for a successful login, so later fingerprint sign-ins
		// replay it.
		fingerprintSigninManager.storeBasicAuthCredentials(BasicAuthCredentials(
			profile.emailAddress,
			viewOrThrow.getEnteredPassword().toString()
		))
		flow.nextStep()
	}

	override fun onFingerprintEnrollmentDismissed() {
		// Dismissing turns fingerprint sign-in off for the user, and checkout still continues.
		FingerprintSigninManager.setFingerprintEnabledByUser(taltelinContext, false)
		flow.nextStep()
	}

	override fun onFingerprintSucceeded() {
		val credentials = fingerprintSigninManager.getCredentials()
		// With no stored credentials, they are cleared and an error shown instead of attempting a
		// login.
		if (credentials.isPresent) {
			usedFingerPrintForAuth = true
			loginService.login(
				(credentials.get() as BasicAuthCredentials).username,
				(credentials.get() as BasicAuthCredentials).password)
		} else {
			FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext)
			viewOrThrow.showFingerprintError()
		}
	}

	// Service callbacks
	override fun onLoginLoading(): Boolean {
		// Returns false when no view is attached, telling the service the event was not handled.
		return view?.let {
			val bannerDisplayText = banner.getDisplayText()
			it.showLoginProgress(R.string.login_progress_text, bannerDisplayText)
			true
		} ?: false
	}

	override fun onLoginSuccess(): Boolean {
		return view?.let {
			it.hideLoginProgress()
			UserSignInEvent(taltelinContext, usedFingerPrintForAuth, fingerprintSigninManager.hasFingerprintScanner(),
				false, false, "checkout").post()
			// Stored before choosing the next step, so re-entering within two minutes skips the
			// form.
			preferences.setLong(lastSignInPrefKey, System.currentTimeMillis())

			// Enrollment is offered first; flow.nextStep then runs from the enrollment callbacks
			// instead.
			if (isFingerprintEnabled && fingerprintSigninManager.shouldTryToEnroll()) {
				it.showEnrollmentForFingerprint()
			} else {
				flow.nextStep()
			}
			true
		} ?: false
	}

	override fun onGoogleSignInSuccess(): Boolean {
		// A Google sign-in is handled exactly like a password login.
		return onLoginSuccess()
	}

	override fun onLoginError(message: String): Boolean {
		return view?.let {
			// The password is cleared on every failure so a retry starts from an empty field,
			// which also disables the login button.
			it.resetPasswordField()
			it.showLoginError(message)
			it.hideLoginProgress()
			true
		} ?: false
	}

	override fun onAccountLockedOut(): Boolean {
		return view?.let {
			it.resetPasswordField()
			it.hideLoginProgress()
			it.showAccountLockedOutDialog()
			true
		} ?: false
	}

	override fun onLockoutImminent(): Boolean {
		return view?.let {
			it.resetPasswordField()
			it.hideLoginProgress()
			it.showLockoutWarningDialog()
			true
		} ?: false
	}

	/**
	 * These outcomes are not handled in checkout; false reports them as unhandled.
	 */
	override fun onUserNotFound(emailAddress: String?, firstName: String?, lastName: String?): Boolean {
		return false
	}

	override fun onUserFoundNotLinked(emailAddress: String?): Boolean {
		return false
	}

	override fun onNotAuthenticated(message: String): Boolean {
		return false
	}

	override fun onGoogleAccountLinkError(message: String): Boolean {
		return false
	}
}
