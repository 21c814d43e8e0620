package com.taltelin.mobile.checkout.ui.login

import androidx.annotation.StringRes
import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * MVP definitions for authenticating users within the checkout flow
 *
 */
interface CheckoutLoginContract {

    interface View {

        fun populateEmailField(emailAddress: String)

        /**
         * Read again on each text change and on submit, so it must return the current field
         * contents.
         */
        fun getEnteredPassword(): CharSequence

        fun toggleLoginButton(enabled: Boolean)

        fun hideSoftKeyboard()

        fun showLoginProgress(@StringRes message: Int, bannerName: String)

        fun showLoginError(loginError: String)

        fun resetPasswordField()

        fun navigateToTaltelinPayPinSetup()

        fun navigateToMainLogin()

        fun directToForgotPasswordNative()

        fun directToForgotPasswordPage(uri: String)

        fun showAccountLockedOutDialog()

        fun showLockoutWarningDialog()

        fun showSessionTimeoutMessage()

        fun hideSessionTimeoutMessage()

        fun showEnrollmentForFingerprint()

        fun showFingerprintAuth()

        fun showFingerprintError()

        fun hideLoginProgress()
    }

    /**
     * Receives view events and dialog outcomes; the view only forwards user actions and never
     * decides flow.
     */
    abstract class Presenter : AbstractPresenter<View>() {

        // MVP Callbacks
        internal abstract fun onLoginButtonClick()

        internal abstract fun onPasswordTextChanged()

        internal abstract fun onForgotPasswordLinkClick()

        /**
         * Callback for account lockout dialog confirmation click. Return to the main login screen.
         */
        internal abstract fun onAccountLockoutAcknowledged()

        /**
         * True shows the session timeout message, false hides it.
         */
        internal abstract fun handleSessionTimeout(sessionHasTimedOut: Boolean)

        /**
         * Called after enrollment succeeds; the password still in the field is stored with the
         * profile email, so the field must not be cleared before this.
         */
        internal abstract fun onFingerprintEnrollmentSucceeded()
        internal abstract fun onFingerprintEnrollmentDismissed()
        internal abstract fun onFingerprintSucceeded()

    }

}
