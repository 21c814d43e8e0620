package com.taltelin.mobile.checkout.payment

import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentsClient
import com.taltelin.mobile.checkout.cards.PaymentMethod
import com.taltelin.mobile.checkout.create_order.CreateDraftOrderResponse
import com.taltelin.mobile.checkout.domain.TipAmountItem
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * Contract between the final order summary view and its presenter
 */
interface FinalOrderSummaryContract {

    /**
     * The view for the Final Order Summary
     */
    interface View {

        /**
         * info is the visible text and accessibilityInfo is the spoken alternative. Either may be
         * null.
         */
        fun showContactInfo(
                info: String?,
                accessibilityInfo: String?
        )

        fun showFulfillmentInfo(
                info: String?,
                accessibilityInfo: String?
        )

        /**
         * drawRes is a drawable resource id.
         */
        fun showFulfillmentIcon(drawRes: Int)

        fun showItemsInfo(info: String?)

        fun showTimeSlotsInfo(info: String?)

        /**
         * Shows the [tip] & any dependent values
         */
        fun showTipAmountUpdate(tip: TipAmountItem)

        fun showPriceDisclaimer()

        fun showPaymentSummaryLoading()

        /**
         * Shows the payment summary based on the [paymentInfo] supplied
         */
        fun showPaymentSummary(paymentInfo: PaymentInfo)

        /**
         * Navigates to item review
         */
        fun showItemReview()

        /**
         * The card id, number and description passed here are the same ones the presenter later
         * receives back through onDialogSelectEditCard or onDialogSelectNewCard.
         */
        fun showExpiredCardResolutionDialog(
                cardId: String,
                cardNumber: String,
                cardDescription: String
        )

        /**
         * This takes the same arguments as the expired-card dialog but is shown when a billing
         * address is missing.
         */
        fun showBillingAddressRequiredResolutionDialog(
                cardId: String,
                cardNumber: String,
                cardDescription: String
        )

        /**
         * The phone number shown here is the one used to dial when the user accepts.
         */
        fun showContactCustomerServiceErrorDialog(supportPhone: String)
        fun dialCustomerService(supportPhone: String)

        fun showSelectedOtherPaymentMethod(paymentMethod: PaymentMethod)

        fun navigateToCardSelection()

        fun navigateToCardManagement()
        fun showErrorDialog()
        fun navigateToEditCard(cardId: String)
        /**
         * true shows the Google Pay option and false hides it.
         */
        fun enableGooglePay(
                enable: Boolean
        )

        /**
         * Both arguments are nullable, so an implementation must cope with missing client or
         * request.
         */
        fun launchGooglePaySheet(
                paymentsClient: PaymentsClient?,
                googlePayRequest: PaymentDataRequest?
        )

        fun showCardLoading()
        /**
         * The two flags let the view flag the card's problem together with the card itself.
         */
        fun showSelectedCard(
                card: PaymentCard,
                isExpired: Boolean,
                isBillingAddressRequired: Boolean
        )

        /**
         * This is shown when no card is selected.
         */
        fun showAddCardOrGooglePay()
    }

    /**
     * Presenter for the [View]
     */
    abstract class Presenter: AbstractPresenter<View>() {
        /**
         * Called when the user wants to view price disclaimer
         */
        abstract fun onViewPriceDisclaimer()

        /**
         * This rebuilds the payment summary, for example after a tip or card change.
         */
        abstract fun onUpdatePaymentSummary()
        /**
         * This returns null until a tip has been chosen.
         */
        abstract fun getCurrentTip(): TipAmountItem?

        /**
         * Called when the user wants to update the tip amount to be [tip]
         */
        abstract fun onTipUpdated(tip: TipAmountItem)

        /**
         * Gets the formatted string display the Fulfillment Type for the current cart
         */
        abstract fun getFulfillmentTypeDisplayText(): String

        /**
         * Called when the user wants to navigate to Item Review
         */
        abstract fun viewItemsClicked()

        /**
         * Called when the user wants to pay with Google Pay
         */
        abstract fun onPayWithGooglePay()
        /**
         * This acts on whichever card problem is currently shown.
         */
        abstract fun onResolveProblem()

        /**
         * Called when the user wants to select a new card
         */
        abstract fun onSelectNewCard()
        abstract fun onAddCard()

        /**
         * Called when the user selected new card dialog option
         */
        abstract fun onDialogSelectNewCard(origin: String)

        /**
         * Called when the user selected edit card dialog option
         */
        abstract fun onDialogSelectEditCard(
                origin: String,
                cardId: String
        )

        /**
         * Called when the user selected a new [paymentCard]
         */
        abstract fun onCardSelected(paymentCard: PaymentCard)

        /**
         * Called when the user selected another [paymentMethod]
         */
        abstract fun onOtherPaymentSelected(paymentMethod: PaymentMethod)

        /**
         * Called when the user wants to Call Customer Service
         */
        abstract fun onDialCustomerService()

        /**
         * Called when the user wants to check card validity
         */
        abstract fun onCheckCardValidity()

        /**
         * cardId identifies the card that was edited or added, so the presenter can reselect it.
         */
        abstract fun onExpiredCardUpdated(cardId: String)
        abstract fun onCardAdded(cardId: String)
        /**
         * This returns null when the draft order has no gratuity.
         */
        abstract fun getGratuity(): CreateDraftOrderResponse.Gratuity?
        abstract fun isInstacartOrder(): Boolean
        abstract fun isDelivery(): Boolean
    }
}
