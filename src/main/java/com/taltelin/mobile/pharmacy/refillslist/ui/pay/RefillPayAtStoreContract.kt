package com.taltelin.mobile.pharmacy.refillslist.ui.pay

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation

interface RefillPayAtStoreContract {
    interface View {
        fun navigateToReviewOrder()
    }

    abstract class Presenter : AbstractPresenter<View>() {
        /**
         * Null when the order model has no pickup store, in which case the store details stay
         * unfilled.
         */
        abstract fun getPickUpStore(): PharmacyPickupLocation?

        abstract fun onContinue()

        abstract fun sendCompleteAnalyticsEvent()

        abstract fun prepareText(text: String): String

        /**
         * Combines the parts into a single display line, for example "City, St 12345".
         */
        abstract fun concatCityStZip(city: String, state: String, zip: String): String
    }
}
