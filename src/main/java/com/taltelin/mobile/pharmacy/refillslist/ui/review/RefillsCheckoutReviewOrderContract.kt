package com.taltelin.mobile.pharmacy.refillslist.ui.review

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyPickupLocation

interface RefillsCheckoutReviewOrderContract {

    interface View {

        fun showProgressDialog(messageResourceId: Int)
        fun hideProgressDialog()
        fun showErrorDialog()
        fun navigateToSubmitOrder()
        fun showPromiseTime()
        fun showPickupStoreInfo(pharmacyPickupLocation: PharmacyPickupLocation?)
        fun showSelectedCardInfo(card: PaymentCard?)
        fun hideSelectedCardInfo()
        fun handleSubmitOrderClick(view: android.view.View?)
        fun showPreAuthAmount(amount: Double)
        fun showPreAuthLeanMore(uiAmount: Double)
    }

    abstract class Presenter : AbstractPresenter<RefillsCheckoutReviewOrderContract.View>() {
        abstract fun getRefillsSubmitOrderPrescriptionRequest(): RefillsSubmitOrderPrescriptionRequest
        abstract val refillsAddedToCart: List<PrescriptionRefill>
        abstract val promiseTime: String
        abstract fun getStoreInfo(): PharmacyPickupLocation?
        abstract fun onSubmitOrder(submitOrderRequest: RefillsSubmitOrderPrescriptionRequest, taltelinContext: TaltelinContext)
        /**
         * Returns the patient profile index in use to its default value.
         */
        abstract fun resetPatientProfileIndexBeingUsedToDefault()
        abstract fun sendCompleteAnalyticEvent()
        abstract fun sendUserFacingAnalyticsErrorEvent(errorMessage: String)

        /**
         * Uses the default locale; 3.0 gives "$3.00" under a US locale.
         */
        fun formatDollar(amount: Double): String {
            return String.format("$%.2f", amount)
        }

        abstract fun showPreAuthAmount()

        abstract fun replacePreAuthAmountMarkup(msg: String, amount: Double): String

        abstract fun onPreAuthLearnMoreClicked()

        abstract fun togglePaymentDetails()

        companion object {
            // Placeholder replaced with the formatted pre-auth amount by
            // replacePreAuthAmountMarkup.
            const val PRE_AUTH_CONTENT_MARKUP_KEY = "#{PreAuthAmount}"
        }
    }
}
