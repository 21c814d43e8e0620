package com.taltelin.mobile.checkout.domain

/**
 * Carries no Gson annotations, so field names are used as JSON keys.
 */
data class FeeRequest(
    val banner: String,
    val division: String,
    val store: String,
    val orderId: String,
    val fulfillment: List<String>
)
