package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewTimeSlot(
    @Expose @SerializedName("reservationId") val reservationId: String? = null,
    @Expose @SerializedName("pickupDate") val pickupDate: String,
    @Expose @SerializedName("immediateHour") val immediateHour: Int? = null,
    @Expose @SerializedName("pickupBeginTime") val pickupBeginTime: String? = null,
    @Expose @SerializedName("pickupEndTime") val pickupEndTime: String? = null,
)
