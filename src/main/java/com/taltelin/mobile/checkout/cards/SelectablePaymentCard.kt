package com.taltelin.mobile.checkout.cards

import com.taltelin.mobile.checkout.payment.PaymentCardType
import com.taltelin.mobile.checkout.payment.data.PaymentCard

/**
 * isSelected is a var, so its value can change after the object is built. Because it is a data
 * class, it also affects equality and hashCode.
 */
data class SelectablePaymentCard(var isSelected: Boolean, val card: PaymentCard) {
    val isDeletable: Boolean
        get() {
            // Only ACH accounts are reported as not deletable. Every other card type is deletable.
            return card.extendedDetails.type != PaymentCardType.ACH
        }

    fun hasBillingAddress(): Boolean {
        return card.billingAddress != null
    }

    val isExpired: Boolean
        get() {
            return card.isExpired
        }
}
