package com.taltelin.mobile.krogerpay.ui.pin

import androidx.annotation.StringRes

interface TaltelinPayPinEntryContract {

    interface View {
        fun showWrongPinAlert()

        fun showMismatchedPinScreen()

        fun showReenterPinScreen()

        fun pinEnteredSuccessfully()

        fun showFingerprintError()

        fun showCreatePinScreen()

        fun showMaxAttemptsExceededAlert()

        /**
         * Both arguments are string resource ids: one for the visible title, one for the
         * accessibility description.
         */
        fun setPinPageTitle(
            @StringRes title: Int,
            @StringRes contentDesc: Int,
        )

        fun showFingerprintAuth()

        fun showEnrollmentForFingerprint()
    }

    interface Presenter {

        fun attach(view: View)

        fun showInitialScreen(userNeedsToSetupPin: Boolean)

        /**
         * userNeedsToSetupPin picks between the two-entry create flow and a single verification
         * against the stored PIN.
         */
        fun checkPin(
            enteredCode: String,
            userNeedsToSetupPin: Boolean,
        )

        fun onFingerprintEnrollmentDismissed()
    }
}
