package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.components.mvp.AbstractPresenter
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard

interface SelectACardContract {
    /**
     * Card adapter callbacks map onto these; onDeleteCard asks for confirmation, then
     * onDeleteCardConfirmation deletes by id.
     */
    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun onAddNewCard()

        abstract fun onEditCard(card: PaymentCard)

        abstract fun onSelectCard(card: PaymentCard)

        abstract fun onDeleteCard(card: PaymentCard)

        abstract fun onAcceptAllowedToDoThat()

        abstract fun onResolveProblem()

        abstract fun onDeleteCardConfirmation(cardId: String)

        abstract fun returnDefaultCard()
    }

    interface View {
        fun showCardsLoading()

        fun showCards(cards: List<SelectablePaymentCard>)

        fun showCardDeletedSuccessSnackbar()

        fun showAlertDialog()

        fun showErrorDialog()

        fun navigateToAddCard()

        fun navigateToEditCard(id: String)

        fun showDeleteConfirmationDialog(card: PaymentCard)

        /**
         * Hands the chosen card back to the caller; returnNoResult is used when none is chosen.
         */
        fun returnCardResult(paymentCard: PaymentCard)

        fun returnNoResult()
    }
}
