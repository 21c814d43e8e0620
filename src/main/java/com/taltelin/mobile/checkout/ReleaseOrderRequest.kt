package com.taltelin.mobile.checkout

import com.google.gson.annotations.Expose

/**
 * A request to release (place) a draft order, paid with a card and with the given tip.
 */
data class ReleaseOrderRequest(
    @Expose val gratuityAmount: Double?,
    @Expose val paymentMethod: PaymentMethod,
    @Expose val subOrderId: String
)
