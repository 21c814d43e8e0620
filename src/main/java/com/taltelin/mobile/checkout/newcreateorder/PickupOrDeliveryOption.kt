package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sent as "nonShipOptions". fees is written under the key "adjustmentFinalPrice".
 * fulfillmentChannelData may be left null.
 */
data class PickupOrDeliveryOption(
    @Expose @SerializedName("adjustmentFinalPrice") val fees: Double,
    @Expose @SerializedName("timeSlot") val timeSlot: NewTimeSlot,
    @Expose
    @SerializedName("fulfillmentChannelData")
    val fulfillmentChannelData: NewFulfillmentChannel? = null,
)
