package com.taltelin.mobile.checkout.release_order

import com.google.gson.annotations.Expose
import com.taltelin.mobile.checkout.domain.Adjustment
import com.taltelin.mobile.checkout.domain.PaymentOrder

/**
 * The answer to releasing (placing) an order: its sub-order id, fulfillment and payment.
 */
data class ReleaseOrderResponse(
    @Expose val subOrderId: String?,
    @Expose val adjustment: Adjustment,
    @Expose val paymentOrder: PaymentOrder
)
