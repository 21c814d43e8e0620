package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

/**
 * BigDecimal keeps exact decimal prices; promotionPrice is null when no promotion applies.
 */
data class NewPriceInfo(
    @Expose
    @SerializedName("promotionPrice")
    val promotionPrice: BigDecimal?,
    @Expose
    @SerializedName("regularPrice")
    val regularPrice: BigDecimal
)
