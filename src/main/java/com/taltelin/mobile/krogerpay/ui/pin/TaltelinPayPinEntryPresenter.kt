package com.taltelin.mobile.krogerpay.ui.pin

import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper
import com.taltelin.mobile.krogerpay.TaltelinPayUser
import com.taltelin.mobile.krogerpay.service.Communications
import javax.inject.Inject

open class TaltelinPayPinEntryPresenter @Inject constructor(
    private val communications: Communications,
    private val paymentAnalyticsWrapper: PaymentAnalyticsWrapper,
) : TaltelinPayPinEntryContract.Presenter {

    @Inject
    lateinit var taltelinPayUser: TaltelinPayUser

    /**
     * Stays null until attach; every view call uses ?. and is skipped while no view is attached.
     */
    private var view: TaltelinPayPinEntryContract.View? = null

    private var pinCode: String? = null

    override fun attach(view: TaltelinPayPinEntryContract.View) {
        this.view = view
    }

    override fun showInitialScreen(userNeedsToSetupPin: Boolean) {
        if (userNeedsToSetupPin) {
            // A user setting up a PIN is offered fingerprint enrollment again even if they
            // declined before.
            taltelinPayUser.hasDeclinedFingerprintEnrollment = false
        } else {
            if (taltelinPayUser.hasFingerprintAuthenticationEnabled()) {
                view?.showFingerprintAuth()
            }
        }
        displayTitle(userNeedsToSetupPin)
    }

    override fun checkPin(
        enteredCode: String,
        userNeedsToSetupPin: Boolean,
    ) {
        if (userNeedsToSetupPin) {
            setupNewPIN(enteredCode)
        } else {
            verifyPin(enteredCode)
        }
    }

    override fun onFingerprintEnrollmentDismissed() {
        pinSuccessfulDisableFingerprint()
    }

    /**
     * For setup, new users get the "create" strings and existing users the "enter new" strings.
     * Verification always uses the "enter your PIN" strings.
     */
    private fun displayTitle(isPinReset: Boolean) {
        val title: Int
        val titleContentDescription: Int
        if (isPinReset) {
            title = if (taltelinPayUser.isNewUser()) {
                R.string.create_a_pin_to_use_taltelin_pay
            } else {
                R.string.enter_new_pin_for_taltelin_pay
            }
            titleContentDescription = if (taltelinPayUser.isNewUser()) {
                R.string.create_a_pin_to_use_taltelin_pay_accessibility
            } else {
                R.string.re_enter_your_pin_accessibility
            }
        } else {
            title = R.string.enter_your_pin_to_use_taltelin_pay
            titleContentDescription = R.string.enter_your_pin_to_use_taltelin_pay_accessibility
        }
        view?.setPinPageTitle(title, titleContentDescription)
    }

    private fun verifyPin(pinCode: String) {
        if (taltelinPayUser.hasSamePin(pinCode)) {
            successfulPinAttempt()
        } else {
            incorrectPinAttempt()
        }
    }

    private fun pinSuccessfulDisableFingerprint() {
        // Reached both when enrollment is dismissed and when fingerprint auth is unavailable, so
        // in either case the user counts as having declined it.
        taltelinPayUser.hasDeclinedFingerprintEnrollment = true
        view?.pinEnteredSuccessfully()
    }

    private fun successfulPinAttempt() {
        taltelinPayUser.resetPinAttemptCount()
        view?.pinEnteredSuccessfully()
    }

    private fun incorrectPinAttempt() {
        taltelinPayUser.incrementPinAttemptCount()
        // Equality, not >=, so the reset fires once on exactly the fifth wrong entry. Example:
        // counts 1 to 4 show the wrong-PIN alert and count 5 resets the PIN.
        if (taltelinPayUser.pinAttempts == MAX_ATTEMPT) {
            maxInvalidPinAttemptsReached()
        } else {
            view?.showWrongPinAlert()
        }
    }

    private fun maxInvalidPinAttemptsReached() {
        // Exceeding the limit discards the stored PIN, forcing the user back through setup.
        taltelinPayUser.resetPin()
        view?.showMaxAttemptsExceededAlert()
    }

    private fun setupNewPIN(pinCode: String) {
        // The first entry of a new PIN is held here and the re-entry screen is shown; a second
        // entry is compared against it. A mismatch clears it, so setup restarts from the first
        // entry.
        if (this.pinCode.isNullOrEmpty()) {
            this.pinCode = pinCode
            view?.showReenterPinScreen()
        } else {
            if (pinCode == this.pinCode) {
                // Email, analytics and saving only run once both entries match. The email choice
                // reads isNewUser() before savePin, so saving cannot change which email goes out.
                sendPinEmail()
                paymentAnalyticsWrapper.sendAnalyticForSavePin(taltelinPayUser.isNewUser())
                taltelinPayUser.savePin(pinCode)
                if (taltelinPayUser.hasFingerprintAuthenticationEnabled()) {
                    view?.showEnrollmentForFingerprint()
                } else {
                    pinSuccessfulDisableFingerprint()
                }
            } else {
                this.pinCode = null
                view?.showMismatchedPinScreen()
            }
        }
    }

    private fun sendPinEmail() {
        if (taltelinPayUser.isNewUser()) {
            communications.sendOnBoardingCompleteEmail()
        } else {
            communications.sendPinChangedEmail()
        }
    }

    companion object {
        private const val MAX_ATTEMPT = 5
    }
}
