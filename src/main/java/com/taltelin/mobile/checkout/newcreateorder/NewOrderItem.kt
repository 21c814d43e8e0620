package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * upc, quantity and priceInfo are non-null in Kotlin, yet Gson can still leave them null if the
 * JSON omits them.
 */
data class NewOrderItem(
    @Expose
    @SerializedName("upc")
    val upc: String,
    @Expose
    @SerializedName("quantity")
    val quantity: Int,
    @Expose
    @SerializedName("allowSubstitutes")
    val allowSubstitutes: Boolean? = null,
    @Expose
    @SerializedName("priceInfo")
    val priceInfo: NewPriceInfo,
    @Expose
    @SerializedName("description")
    val description: String? = null,
    @Expose
    @SerializedName("specialInstructions")
    val specialInstructions: String? = null
)
