package com.taltelin.mobile.pharmacy.service

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard

data class CardsResponse(

        @Expose
                val addUrl: String,
        @Expose
                val editUrl: String,
        @Expose
                val authAmount: Double,
        @Expose
        @SerializedName("cards")
                val cards: List<PaymentCard>?)
