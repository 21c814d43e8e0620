package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose

/**
 * What an order costs as the service charged it: the number of items, subtotal, fees, estimated
 * total and the amount authorized on the card.
 */
data class PaymentOrder(
    @Expose val cartSize: Int = 0,
    @Expose val subtotal: Double = 0.0,
    @Expose val feeTotal: Double = 0.0,
    @Expose val estimatedTotal: Double = 0.0,
    @Expose val authorizationTotal: Double = 0.0
)
