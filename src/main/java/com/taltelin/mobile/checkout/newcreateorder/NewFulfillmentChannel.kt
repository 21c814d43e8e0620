package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson payload wrapper; properties is null when the JSON omits the "properties" object.
 */
data class NewFulfillmentChannel(
    @Expose
    @SerializedName("properties")
    val properties: NewFulfillmentChannelDataProperties?
)
