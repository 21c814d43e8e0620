package com.taltelin.mobile.user.ui

import androidx.annotation.StringRes
import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * BaseLoginContract contains the interfaces shared between the login activities.
 *
 */
interface BaseLoginContract {

    /**
     * Presenter handles getting and setting the login interaction data,
     * reacting to user interaction with the login input/triggers as well as communicating with the activity
     */
    abstract class Presenter : AbstractPresenter<View>() {
        /**
         * Called when the password text changes
         */
        internal abstract fun onPasswordTextChanged()

        /**
         * Called when the user taps the login submit button
         */
        internal abstract fun onLoginButtonClick()

        /**
         * Called when clicked on the forgot password text
         */
        internal abstract fun onForgotPasswordLinkClick()

        /**
         * Called when the enrollment for fingerprint auth is a success
         */
        internal abstract fun onFingerprintEnrollmentSucceeded()

        /**
         * Called when user taps "Not Now" for enrolling in fingerprint auth
         */
        internal abstract fun onFingerprintEnrollmentDismissed()

        /**
         * Depending on whose activity this is, perform the appropriate navigation
         */
        internal abstract fun onFingerprintSucceeded()

        /**
         * Call the login service to see if the tokens are valid
         */
        internal abstract fun handleSessionTimeout(sessionHasTimedOut: Boolean)

        /**
         * Called when the user taps the "OK" button on the account lockout alert dialog
         */
        internal abstract fun onAccountLockoutAcknowledged()
    }

    /**
     * View encapsulates the data and interaction required of the activity that manages the user
     * access and security login prompt operations
     */
    interface View {
        /**
         * Retrieve the password login input so the presenter can update it, or choose to validate it
         *
         * @return password from the login input
         */
        fun getEnteredPassword(): CharSequence

        /**
         * Clear the password field
         */
        fun resetPasswordField()

        /**
         * Fill the email field so the user doesn't have to type it, if possible
         *
         * @param emailAddress pre-filled email if known
         */
        fun populateEmailField(emailAddress: String)

        /**
         * Display dialog warning user that they are 1 failed attempt away from locking them out
         */
        fun showLockoutWarningDialog()

        /**
         * Display dialog telling the user that their account has been locked
         */
        fun showAccountLockedOutDialog()

        /**
         * Show more messages based on the error code received on the login flow
         *
         * @param loginError error message received from the login call
         */
        fun showLoginError(loginError: String)

        /**
         * There has been an issue with the Fingerprint auth
         */
        fun showFingerprintError()

        /**
         * These callbacks should be used to change form/activation properties of the view
         */

        /**
         * @param message stringRes used to title the login progress reel
         */
        fun showLoginProgress(@StringRes message: Int, bannerName: String)

        /**
         * Hide the progress
         */
        fun hideLoginProgress()

        /**
         * Enable/disable the "submit" button
         */
        fun toggleLoginButton(enabled: Boolean)

        /**
         * Set the fingerprint auth visible
         */
        fun showFingerprintAuth()

        /**
         * Display the enrollment for fingerprint auth, view
         */
        fun showEnrollmentForFingerprint()

        /**
         * Shows session timeout layout
         */
        fun showSessionTimeoutMessage()

        /**
         * Hide session timeout layout
         */
        fun hideSessionTimeoutMessage()

        /**
         * Hides the soft keyboard from the view
         */
        fun hideSoftKeyboard()

        /**
         * show main frame
         */
        fun navigateToMainLogin()

        /**
         * Direct to Forgot Password native screen.
         */
        fun directToForgotPasswordNative()

        /**
         * Direct to forgot password web view.
         *
         * @param uri the forgot password url
         */
        fun directToForgotPasswordPage(uri: String)

        /**
         * onLoginSuccess, navigateToNextStep()
         */
        fun navigateToNextStep()
    }
}
