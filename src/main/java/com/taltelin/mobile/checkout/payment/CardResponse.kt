package com.taltelin.mobile.checkout.payment

import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.checkout.payment.data.PaymentCard

/**
 * Response from retrieving a default card
 */
data class CardResponse(
        val addUrl: String,
        val editUrl: String,
        @SerializedName("card")
        val defaultCard: PaymentCard?
)
