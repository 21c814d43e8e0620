package com.taltelin.mobile.pharmacy.refillslist.ui.pickup

import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutAnalytics
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutStep1CompleteEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import javax.inject.Inject

/**
 * Holds no checkout state of its own; every setter writes straight into the refills order model
 * owned by the pharmacy user repository.
 */
class RxCartCheckoutPickupLocationPresenter @Inject constructor(private val taltelinContext: TaltelinContext) : RxCartCheckoutPickupLocationContract.Presenter() {

    override fun daysDifference(defaultDTP: DateTimeParts): Int {
        val soonPromiseDateTime: Date = defaultDTP.dateValue
        // Today's day of year is read before the time is changed, in the pharmacy's zone.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(defaultDTP.storeTimeZone))
        val sysdate = calendar.get(Calendar.DAY_OF_YEAR)
        val sysYear = calendar.get(Calendar.YEAR)
        calendar.time = soonPromiseDateTime
        // The day of year of the promise date is taken in the pharmacy's zone too.
        calendar.timeZone = TimeZone.getTimeZone(defaultDTP.storeTimeZone)
        val promiseDayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
        val promiseYear = calendar.get(Calendar.YEAR)
        // Absolute value, so a promise date one day in the past also gives 1; 31 Dec against 1 Jan
        // gives 1.
        val diff = Math.abs(DateTimeParts.dayNumber(promiseYear, promiseDayOfYear) - DateTimeParts.dayNumber(sysYear, sysdate)).toInt()

        return diff
    }

    /**
     * Looked up again on each access rather than cached, so each setter reaches whatever model the
     * repository holds at that moment.
     */
    val model: RefillsOrderModel
        get() {
            val pharmacyUserRepo = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
            val model = pharmacyUserRepo.refillsOrderModel
            return model
        }

    override fun setPromiseTimeSelected(promiseTime: String) {
        model.pickupDateTimeLabel = promiseTime
    }

    override fun setPromiseTime(promiseTime: String) {
        model.dateTime = promiseTime
    }

    override fun setPickupStore(pickupStore: PharmacyPickupLocation) {
        model.pickupStore = pickupStore
    }

    override fun isOnlinePayEnabledForStore(): Boolean {
        return model.isOnlinePaymentEnabled()
    }

    override fun getRefillsAddedToCart(): List<PrescriptionRefill> {
        return model.prescriptions
    }

    override fun setPayAtStore(payAtStore: Boolean) {
        model.payAtStore = payAtStore
    }

    override fun setPickupDateTime(dtp: DateTimeParts) {
        model.pickupDateTime = dtp
    }

    override fun sendCompleteAnalyticsEvent() {
        // The event is built and not kept; sending it must therefore happen inside its
        // constructor.
        PharmacyRxCheckoutStep1CompleteEvent(taltelinContext, "rx checkout step 1", PharmacyRxCheckoutAnalytics(model))
    }
}
