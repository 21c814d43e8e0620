package com.taltelin.mobile.pharmacy.refillslist.ui.pay

import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutAnalytics
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutStep2CompleteEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import com.taltelin.mobile.util.StringUtil
import javax.inject.Inject

/**
 * Refill pay at store presenter implementation
 */
public class RefillPayAtStorePresenter @Inject constructor(
    private val taltelinContext: TaltelinContext
) : RefillPayAtStoreContract.Presenter() {

    public override fun prepareText(text: String): String {
        return StringUtil.formatFirstLetterUpperCase(text)
    }

    public override fun concatCityStZip(city: String, state: String, zip: String): String {
        // City and state get first-letter capitalisation; for example "cincinnati", "oh", "45202"
        // gives "Cincinnati, Oh 45202".
        return prepareText(city) + ", " + prepareText(state) + " " + zip
    }

    val model: RefillsOrderModel
        get() {
            val patientRepo =
                PharmacyUserUtil.getPharmacyUserRepo(taltelinContext)
            return patientRepo.refillsOrderModel
        }

    public override fun getPickUpStore(): PharmacyPickupLocation? {
        val prescriptions = model
        if (prescriptions.pickupStore == null) {
            return null
        }
        return prescriptions.pickupStore
    }

    override fun onContinue() {
        // Pay-at-store is written to the model before navigation, so the review screen reads the
        // updated choice.
        model.payAtStore = true
        // Navigation does nothing if no view is attached, but the pay-at-store flag is still set.
        view?.navigateToReviewOrder()
    }

    override fun sendCompleteAnalyticsEvent() {
        PharmacyRxCheckoutStep2CompleteEvent(
            taltelinContext,
            "rx checkout step 2",
            PharmacyRxCheckoutAnalytics(model)
        ).post()
    }
}
