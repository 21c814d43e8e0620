package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard

interface CardOperationsHost {
    /**
     * A null id means nothing was added and no result is returned.
     */
    fun onNavigateBackFinishActivity(cardId: String?)
    fun onNavigateBackFinishActivity(card: PaymentCard)
    fun onNavigateBackAllCardsDeletedFinishActivity()
    fun onNavigateToEditCard(cardId: String, fromPayment: Boolean)
    fun onNavigateToAddCard()
}
