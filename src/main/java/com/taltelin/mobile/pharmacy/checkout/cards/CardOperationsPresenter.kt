package com.taltelin.mobile.pharmacy.checkout.cards

import javax.inject.Inject

class CardOperationsPresenter @Inject constructor() : CardOperationsContract.Presenter() {
    /**
     * Every entry mode passes fromPayment as true, since the activity itself is always opened from
     * the payment flow.
     */
    override fun onViewAttached() =
        when {
            requireView().actionMode == CardOperationsContract.Action.Add ->
                navigateToAddCard(fromPayment = true)
            requireView().actionMode == CardOperationsContract.Action.Edit ->
                requireView().showEditCardScreen(
                    cardId = requireView().editCardId,
                    fromPayment = true
                )
            requireView().actionMode == CardOperationsContract.Action.Select ->
                requireView().showSelectCardScreen()
            else -> Unit
        }

    /**
     * Only forwards the flag; the view decides how the screen is stacked.
     */
    override fun navigateToAddCard(fromPayment: Boolean) {
        requireView().showAddCardScreen(
            fromSelectCard = fromPayment
        )
    }

    override fun navigateToEditCard(cardId: String, fromPayment: Boolean) {
        requireView().showEditCardScreen(
            cardId = cardId,
            fromPayment = fromPayment
        )
    }
}
