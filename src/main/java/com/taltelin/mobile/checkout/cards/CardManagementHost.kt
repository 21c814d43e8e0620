package com.taltelin.mobile.checkout.cards

import com.taltelin.mobile.checkout.payment.data.PaymentCard

interface CardManagementHost {

    fun onNavigateToAddCard()

    /**
     * The flag tells the host whether to close the activity once editing completes.
     */
    fun onNavigateToEditCard(cardId: String, finishActivityAfterwards: Boolean)

    fun onNavigateBackFinishActivity(card: PaymentCard)

    fun onNavigateBackFinishActivity(paymentMethod: PaymentMethod)

    /**
     * Separate from the card overloads because no card remains to hand back.
     */
    fun onNavigateBackAllCardsDeletedFinishActivity()

    fun onNavigateBackFinishActivity(cardId: String?)

}
