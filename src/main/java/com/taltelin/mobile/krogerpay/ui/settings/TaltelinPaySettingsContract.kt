package com.taltelin.mobile.krogerpay.ui.settings

interface TaltelinPaySettingsContract {

    interface Presenter {

        /**
         * Clears the user's stored PIN so the next PIN entry starts the setup flow.
         */
        fun resetPin()
    }
}
