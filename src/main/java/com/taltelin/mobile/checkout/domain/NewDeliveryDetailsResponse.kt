package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class NewDeliveryDetailsResponse(
    @Expose
    @SerializedName("isEligible")
    val eligibleForDelivery: Boolean,

    @Expose
    @SerializedName("deliveryProvider")
    val deliveryProvider: NewDeliveryProvider?,

    @Expose
    @SerializedName("store")
    val deliveryStore: NewDeliveryStore?,

    @Expose
    @SerializedName("reservationRequired")
    val reservationRequired: Boolean,

    @Expose
    @SerializedName("days")
    val dateSlotsList: ArrayList<DateSlotWrapper>? = null
)
