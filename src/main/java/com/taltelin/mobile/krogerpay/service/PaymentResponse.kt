package com.taltelin.mobile.krogerpay.service

import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.krogerpay.data.Payment

/**
 * Data object for the response from the server for ALL payment methods.
 */
data class PaymentResponse(
    val addUrl: String,
    val editUrl: String,
    val ttl: Int,
    @SerializedName("cards")
    val payments: List<Payment>
)
