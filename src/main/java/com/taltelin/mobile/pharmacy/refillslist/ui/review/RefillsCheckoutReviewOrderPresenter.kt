package com.taltelin.mobile.pharmacy.refillslist.ui.review

import com.taltelin.mobile.Content
import com.taltelin.mobile.Error
import com.taltelin.mobile.Loading
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutAnalytics
import com.taltelin.mobile.analytics.events.pharmacy.checkout.PharmacyRxCheckoutStep3CompleteEvent
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.analyticsmanager.UserFacingErrorEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel

import javax.inject.Inject

/**
 * Presenter for the last refill checkout step; it reads order state from the pharmacy user repo's
 * order model and moves the view to confirmation once the order is submitted.
 */
class RefillsCheckoutReviewOrderPresenter @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val pharmacyUserRepo: PharmacyUserRepo,
    private val submitOrderInteractor: RefillsSubmitOrderInteractor
) : RefillsCheckoutReviewOrderContract.Presenter() {

    /**
     * Each read fetches the order model from the repo again instead of caching it, so every access
     * sees the model the repo holds at that moment.
     */
    val model: RefillsOrderModel
        get() = PharmacyUserUtil.getPharmacyUserRepo(taltelinContext).refillsOrderModel

    override fun sendCompleteAnalyticEvent() {
        PharmacyRxCheckoutStep3CompleteEvent(taltelinContext, "rx checkout step 3",
            PharmacyRxCheckoutAnalytics(model))
    }

    override fun sendUserFacingAnalyticsErrorEvent(userFacingMessage: String) {
        UserFacingErrorEvent.Builder(taltelinContext)
            .errorEndpoint(ErrorEventConstants.NO_SERVICE.toString())
            .errorCategory(ErrorEventConstants.PHARMACY.toString())
            .responseCode(-1)
            .componentName("rx checkout step 3")
            .pageName("app:pharmacy:checkout-step-3")
            .userFacingMessage(userFacingMessage)
            .build()
            .post()
    }

    override val refillsAddedToCart: List<PrescriptionRefill>
        get() = model.prescriptions

    /**
     * A null label gives a fixed placeholder string instead of the text "null".
     */
    override val promiseTime: String
        get() = if (model.pickupDateTimeLabel == null) "No Date Time Label"
        else model.pickupDateTimeLabel.toString()

    override fun getStoreInfo(): PharmacyPickupLocation? =
        if (model.pickupStore == null) null else model.pickupStore

    override fun onPreAuthLearnMoreClicked() {
        view?.showPreAuthLeanMore(model.preAuthAmount)
    }

    override fun showPreAuthAmount() {
        view?.showPreAuthAmount(model.preAuthAmount)
    }

    override fun replacePreAuthAmountMarkup(msg: String, amount: Double): String {
        // Only the literal "#{PreAuthAmount}" token is swapped for the formatted amount; any other
        // text in the message stays as it is.
        return msg.replace("#{PreAuthAmount}", formatDollar(amount))
    }

    override fun getRefillsSubmitOrderPrescriptionRequest(): RefillsSubmitOrderPrescriptionRequest {
        return model.buildOrderSubmitRequest()
    }

    override fun togglePaymentDetails() {
        if (model.payAtStore) view?.hideSelectedCardInfo()
        else view?.showSelectedCardInfo(model.selectedCard)
    }

    override fun resetPatientProfileIndexBeingUsedToDefault() {
        pharmacyUserRepo.setDefaultAsPatientProfileIndexBeingUsed()
    }

    override fun onSubmitOrder(submitOrderRequest: RefillsSubmitOrderPrescriptionRequest, taltelinContext: TaltelinContext) {

        submitOrderInteractor.submitRefillsOrder(submitOrderRequest,
            taltelinContext) { lce ->
            when (lce) {
                Loading -> {
                    view?.showProgressDialog(R.string.pharmacy_refills_loading_order_submit)
                }

                is Content -> {
                    // A Content result without a refill status list, or one that is not
                    // successful, is handled the same way as an error.
                    if (lce.data.refillStatusList != null && lce.data.isSuccessful) {

                        if (lce.data.isSuccessful) {
                            view?.hideProgressDialog()
                            // The order id and success flag go on the shared model before
                            // navigating, so the next screen reads them from the same model.
                            model.orderId = lce.data.orderId
                            model.refillsSubmitOrderSuccess = true
                            // The patient profile index is set back to the default after a
                            // successful order only; on error it keeps the profile chosen for this
                            // order.
                            resetPatientProfileIndexBeingUsedToDefault()
                            sendCompleteAnalyticEvent()

                            view?.navigateToSubmitOrder()
                        }
                    } else {
                        view?.hideProgressDialog()
                        model.refillsSubmitOrderSuccess = false
                        view?.showErrorDialog()
                    }
                }

                is Error -> {
                    // Errors clear the success flag so a failed resubmit doesn't leave an earlier
                    // success showing.
                    view?.hideProgressDialog()
                    model.refillsSubmitOrderSuccess = false

                    view?.showErrorDialog()
                }
            }
        }
    }
}
