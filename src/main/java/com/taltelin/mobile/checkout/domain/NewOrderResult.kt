package com.taltelin.mobile.checkout.domain

/**
 * Holder for data used in checkout payment processing.
 *
 * @property subOrderId ID used for this part of the payment.
 * @property adjustment Adjustment data of the order.
 * @property payment Payment data of particular payment.
 */
data class NewOrderResult(
    val subOrderId: String?,
    val adjustment: Adjustment,
    val payment: PaymentOrder
) {
    /**
     * Only the sub-order id is shown, so adjustment and payment data stay out of logs; a null id
     * prints as "Order #null".
     */
    override fun toString(): String {
        return "Order #$subOrderId"
    }
}
