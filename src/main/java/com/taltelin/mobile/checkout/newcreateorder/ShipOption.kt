package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields from the JSON keys id, name, description and shippingFee. The name and
 * description may be null.
 */
data class ShipOption(
    @Expose
    @SerializedName("id")
    val shipOptionId: Int,
    @Expose
    @SerializedName("name")
    val shipOptionName: String?,
    @Expose
    @SerializedName("description")
    val shipOptionDescription: String?,
    @Expose
    @SerializedName("shippingFee")
    val shipOptionFee: Double
)
