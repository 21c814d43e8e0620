package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Prices are Doubles; promotion is null when no promotion applies to this fee.
 */
data class NewFeeAdjustment(
    @Expose
    @SerializedName("fulfillment")
    val fulfillment: String,

    @Expose
    @SerializedName("regularPrice")
    val regularPrice: Double,

    @Expose
    @SerializedName("finalPrice")
    val finalPrice: Double,

    @Expose
    @SerializedName("promotion")
    val promotion: FeePromotion?
)
