package com.taltelin.mobile.checkout.payment

import com.taltelin.mobile.checkout.payment.data.PaymentCard

/**
 * Response holding the payment cards along with the add & edit urls
 */
data class CardsResponse(
        val addUrl: String,
        val editUrl: String,
        val cards: List<PaymentCard>
)
