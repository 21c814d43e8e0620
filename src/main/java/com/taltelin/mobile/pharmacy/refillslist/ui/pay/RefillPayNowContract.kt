package com.taltelin.mobile.pharmacy.refillslist.ui.pay

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard

/**
 * Contract interface for pay now refills checkout screen
 */
interface RefillPayNowContract {

    /**
     * Declares required presenter functions
     */
    abstract class Presenter : AbstractPresenter<View>() {

        /**
         * Updates the pre-auth amount
         */
        abstract fun updatePreAuthAmount(amount: Double)

        /**
         * Update button selection state
         */
        abstract fun enablePayNowContinueButton(enabled: Boolean)

        /**
         * Send analytics for complete event
         */
        abstract fun sendCompleteAnalyticsEvent()

        /**
         * Send analytics for add payment method event
         */
        abstract fun sendAddPaymentMethodAnalyticsEvent()

        /**
         * Send analytics for view payment method event
         */
        abstract fun sendViewPaymentMethodAnalyticsEvent()

        /**
         * Send analytics for edit payment method event
         */
        abstract fun sendEditPaymentMethodAnalyticsEvent()

        /**
         * Send analytics for user facing error event
         */
        abstract fun sendUserFacingAnayticsErrorEvent(userFacingMessage: String)

        /**
         * User is adding a new payment card
         */
        abstract fun onAddCard()

        /**
         * Called after a card was added in card management
         */
        abstract fun onCardAdded(cardId: String)

        /**
         * Called after an expired card was updated
         */
        abstract fun onExpiredCardUpdated(cardId: String)

        /**
         * User is changing their selected payment method.
         */
        abstract fun onSelectNewCard()

        /**
         * Triggered when user taps new card replacement on no longer available dialog
         */
        abstract fun onDialogSelectNewCard(origin: String)

        /**
         * Triggered when user taps edit card replacement on no longer available dialog
         */
        abstract fun onDialogSelectEditCard(cardId: String)

        /**
         * User selected a card
         */
        abstract fun onCardSelected(paymentCard: PaymentCard)

        /**
         * After the card's deficiencies are resolved check validity again
         */
        abstract fun onCheckCardValidity()

        /**
         * Triggered when updated pre-auth amount changes
         */
        abstract fun onPreAuthAmountChange()

        /**
         * User tapped continue after selecting payment
         */
        abstract fun onContinue()

        /**
         * User accepted dialog explaining the card was no longer available
         */
        abstract fun onResolveProblem()
    }

    /**
     * Declares required view modifying functions
     */
    interface View {

        /**
         * Hides the payment details
         */
        fun hidePaymentDetails()

        /**
         * Show error dialog
         */
        fun showErrorDialog()

        /**
         * Shows the option to add a credit or debit card
         */
        fun showAddCreditOrDebitCard()

        /**
         * Navigate to card management to add a new card
         */
        fun navigateToCardManagement()

        /**
         * Updates the pharmacy screen with pre auth amount
         */
        fun showPreAuthAmount(amount: Double)

        /**
         * Navigate to card selection
         */
        fun navigateToCardSelection()

        /**
         * Displays the supplied payment card
         */
        fun showSelectedCard(card: PaymentCard, isExpired: Boolean, isBillingAddressRequired: Boolean)

        /**
         * Shows pay now button state
         */
        fun showPayNowButton(isEnabled: Boolean)

        /**
         * Show progress bar while getting default card
         */
        fun showCardLoading()

        /**
         * Payment method invalid. Expired card dialog
         */
        fun showExpiredCardResolutionDialog(cardId: String, cardNumber: String, cardDescription: String)

        /**
         * Payment method invalid. Billing address required dialog
         */
        fun showBillingAddressRequiredResolutionDialog(cardId: String, cardNumber: String, cardDescription: String)

        /**
         * Navigate to edit the given card
         */
        fun navigateToEditCard(cardId: String)

        /**
         * Navigate to reviewOrder screen
         * for non-instore handling
         */
        fun navigateToReviewOrder()
    }
}
