package com.taltelin.mobile.checkout.cards

import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.components.mvp.AbstractPresenter

interface SelectCardContract {

    interface View {

        fun returnNoResult()

        fun returnCardResult(card : PaymentCard)

        fun returnOtherPaymentResult(paymentMethod: PaymentMethod)

        fun navigateToAddCard()

        fun navigateToEditCard(cardId : String)

        fun showCardsLoading()

        fun showCards(cards: List<SelectablePaymentCard>)

        fun showCardDeletedSuccessSnackbar()

        fun showDeleteConfirmationDialog(card: PaymentCard)

        /**
         * Title and message may be null.
         */
        fun showNotAllowedErrorDialog(title: String?, message: String?)

        fun showErrorDialog()

        /**
         * supportPhone may be null; the same value is passed to dialCustomerService.
         */
        fun showContactCustomerServiceErrorDialog(supportPhone : String?)

        fun dialCustomerService(supportPhone : String?)
    }

    abstract class Presenter: AbstractPresenter<View>() {

        abstract fun onAddNewCard(fromCheckout: Boolean)

        abstract fun onOtherPaymentMethodSelected(paymentMethod : PaymentMethod)

        abstract fun onEditCard(card: PaymentCard, fromCheckout: Boolean)

        abstract fun onSelectCard(card: PaymentCard)

        /**
         * Accepts null, so the caller may have no default method to return.
         */
        abstract fun returnDefaultCard(paymentMethod: PaymentMethod?)

        /**
         * Expected to ask for confirmation first; the delete itself goes through
         * onDeleteCardConfirmation using only the card id.
         */
        abstract fun onDeleteCard(card: PaymentCard)

        abstract fun onDeleteCardConfirmation(cardId: String)

        /**
         * The showGooglePay flag controls whether that option is included; a new list is returned
         * on each call.
         */
        abstract fun buildPaymentMethodsList(showGooglePay: Boolean): ArrayList<PaymentMethod>

        abstract fun onResolveProblem()

        abstract fun onDialCustomerService()

        abstract fun onAcceptNotAllowedToDoThat()
    }

}
