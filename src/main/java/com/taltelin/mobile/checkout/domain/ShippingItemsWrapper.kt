package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson writes each item as "upc" and "quantity"; renaming the properties keeps the JSON keys
 * fixed.
 */
data class ShippingItemsWrapper(
    @Expose
    @SerializedName("upc")
    val upc: String,
    @Expose
    @SerializedName("quantity")
    val quantity: Int
)
