package com.taltelin.mobile.refund

/**
 * One line in a refund; the quantity fields are mutable, the rest fixed.
 */
data class RefundItem(
    var refundedQuantity: Int,
    val refundableQuantity: Int,
    var quantityToRefund: Int,
    val price: Double,
    var refundReason: String,
    val description: String,
    val imageLocation: String
)
