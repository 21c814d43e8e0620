package com.taltelin.mobile.pharmacy.refillslist.ui.pickup

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation

interface RxCartCheckoutPickupLocationContract {

    interface View {

        fun handlePharmacyPhoneNumberTap(phoneNumber: String)
        fun handlePickupDateTimeOption(view: android.view.View)
        fun handlePickupDateTimeOptionASAP(view: android.view.View)

        fun displayPromiseTime(promiseTime: DateTimeParts, soonestPT: DateTimeParts)

        fun formatDatesToDisplay()

        fun handleCheckoutButtonClick(view: android.view.View)
    }

    abstract class Presenter : AbstractPresenter<RxCartCheckoutPickupLocationContract.View>() {
        /**
         * Computes the difference in days of the year between the given date and today.
         *
         * @param defaultDTP The default date to compare to today.
         *
         * @return The number of days that [defaultDTP] is separated from today.
         */
        abstract fun daysDifference(defaultDTP: DateTimeParts): Int

        abstract fun setPromiseTimeSelected(promiseTime: String)

        abstract fun setPromiseTime(promiseTime: String)

        abstract fun setPickupStore(pickupStore: PharmacyPickupLocation)


        abstract fun isOnlinePayEnabledForStore(): Boolean

        abstract fun getRefillsAddedToCart(): List<PrescriptionRefill>

        abstract fun setPayAtStore(payAtStore: Boolean)

        abstract fun setPickupDateTime(dtp: DateTimeParts)

        abstract fun sendCompleteAnalyticsEvent()
    }
}
