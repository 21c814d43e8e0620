package com.taltelin.mobile.modifyorder

import androidx.annotation.StringRes
import com.taltelin.mobile.cart.domain.PriceChangeCart
import com.taltelin.mobile.checkout.domain.Flow
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TipAmountItem
import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * Screen shown once a modification has been submitted, covering the confirmation, the order
 * summary and the recovery paths for failures.
 */
interface ModifyOrderCompleteContract {

    interface View {

        fun showSuccessMessage(message: String)

        fun navigateToWhatsNext(fulfillmentType: FulfillmentType)

        fun navigateToPayment(fulfillmentType: FulfillmentType)

        fun navigateToQuestions()

        fun navigateToWhenYouArrive()

        fun hideWhenYouArrive()

        fun showCalendarButton(isEnabled: Boolean)

        /**
         * Times are epoch milliseconds; the delivery flag lets the view word the event for
         * delivery or pickup.
         */
        fun addEventToCalendar(isDeliveryOrder: Boolean, address: String, startTimeMillis: Long, endTimeMillis: Long)

        fun showPreAuthErrorDialog(
            message: String,
            title: String
        )

        fun showCompletionHeader(@StringRes headerText: Int)

        /**
         * These error dialogs take nullable text so server errors without a message or title can
         * still be shown; each routes the user to the step that can resolve the problem.
         */
        fun showErrorNavigateToPayment(
            message: String?,
            title: String?
        )

        fun showErrorNavigateToCart(message: String?, title: String?)

        fun showErrorNavigateToOrderMethod(
            message: String?,
            title: String?
        )

        fun showErrorNavigateToModifyItems(
            message: String?,
            title: String?
        )

        fun showContactCustomerServiceErrorDialog(
            message: String,
            title: String
        )

        fun showShipOrder()

        fun showPickUpOrder()

        fun showDeliveryOrder()

        fun showOrderDetails(orderNumber: String, email: String, customerServiceNumber: String)

        fun showPickupTime(pickupTime: String)

        fun showAddress(address: String)

        fun showPickupAddress(address: String)

        /**
         * Called with the refreshed cart; the presenter is told back through
         * onRefreshCartProductDetailsComplete.
         */
        fun refreshCartProductDetails(priceChangeCart: PriceChangeCart)

        fun populatePriceChangeInfo(priceChangeCart: PriceChangeCart)

        fun showLoading()

        fun performCancelModification()

        /**
         * Show the price change dialog
         */
        fun showPriceDialog()

        fun showOrderSummary(
            numberOfItems: Long,
            subTotal: String,
            serviceFee: String,
            orderTotal: String,
            tip: TipAmountItem?
        )

        fun dialCustomerService(customerServicePhone: String)

        fun showOrderCompletionSurveyRequest()

        fun startOrderCompletionSurveyActivity()

        fun showPaymentFailedAlert()
    }

    /**
     * Also a Flow.ProceedListener, so the flow can enable or disable its proceed actions.
     */
    abstract class Presenter : AbstractPresenter<View>(), Flow.ProceedListener {

        abstract val analyticsComponentName: String

        abstract fun checkForElvetro()

        abstract fun onViewAddress()

        abstract fun onWhatsNextPressed()

        abstract fun onPaymentPressed()

        abstract fun onFaqsPressed()

        abstract fun onClickListFaqsPressed()

        abstract fun onWhenYouArrivePressed()

        abstract fun onDialCustomerService()

        abstract fun onContactInfoPressed()

        abstract fun onAddToCalendar()

        abstract fun onTakeSurveyTapped()

        abstract fun onRefreshCartProductDetailsComplete(priceChangeCart: PriceChangeCart)

        abstract fun onResolvePaymentProblem()

        abstract fun onResolveOrderMethodProblem()

        abstract fun onResolveModifyItemsProblem()

        abstract fun onResolveRetryRelease()
    }
}
