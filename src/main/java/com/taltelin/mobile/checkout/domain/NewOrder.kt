package com.taltelin.mobile.checkout.domain

/**
 * Every field is nullable, so callers must handle each one being absent.
 */
data class NewOrder(
    val gratuityAmount: Double?,
    val cardId: String?,
    val orderId: String?
)
