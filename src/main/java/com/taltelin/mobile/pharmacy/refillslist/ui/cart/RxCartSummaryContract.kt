package com.taltelin.mobile.pharmacy.refillslist.ui.cart

import android.app.Activity

import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo

interface RxCartSummaryContract {

    interface View {
        fun showRemoveFromCartAlert(
            displayMsg: String,
            position: Int
        )

        fun showCheckoutAlert()

        fun hideCheckoutAlert()

        fun showEmptyCartScreen()

        fun showRXCartWithUpdatedRefills()
    }

    interface Presenter {

        fun attachView(view: View)

        fun sendStartAnalyticsEvent()

        /**
         * Returns the refills currently in the cart, used to build the list or choose the empty
         * screen.
         */
        fun getRefillsAddedToCart(): List<PrescriptionRefill>

        /**
         * The activity and repo are passed per call rather than held by the presenter.
         */
        fun removeIconHasBeenSelected(
            activity: Activity,
            pharmacyUserRepo: PharmacyUserRepo,
            refill: PrescriptionRefill
        )

        fun sendUserFacingAnalyticsError(userFacingMessage: String)

        fun sendRemoveScriptAnalyticsEvent()
    }
}
