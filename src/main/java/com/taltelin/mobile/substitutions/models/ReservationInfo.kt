package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The pickup times stay raw strings with no parsing here. responseTimeout is typed Any, so its
 * JSON shape is not fixed by this class.
 */
data class ReservationInfo(
    @SerializedName("pickupBeginTime")
    @Expose
    var pickupBeginTime: String? = null,
    @SerializedName("pickupEndTime")
    @Expose
    var pickupEndTime: String? = null,
    @SerializedName("responseTimeout")
    @Expose
    var responseTimeout: Any? = null,
    @SerializedName("storeId")
    @Expose
    var storeId: String? = null
)
