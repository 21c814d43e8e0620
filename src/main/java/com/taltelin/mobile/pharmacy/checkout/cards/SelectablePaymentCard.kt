package com.taltelin.mobile.pharmacy.checkout.cards

import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardType

/**
 * isSelected is mutable, so it is left out of any hash-based set.
 */
data class SelectablePaymentCard(
    var isSelected: Boolean,
    val card: PaymentCard
) {
    /**
     * ACH accounts cannot be deleted; every other card type can.
     */
    val isDeletable: Boolean
        get() = card.extendedDetails.type != PaymentCardType.ACH

    fun hasBillingAddress(): Boolean = card.billingAddress != null

    val isExpired: Boolean
        get() = card.isExpired()
}
