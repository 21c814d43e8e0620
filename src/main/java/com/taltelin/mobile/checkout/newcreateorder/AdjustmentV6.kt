package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One tax, promotion or fee line returned with a created order. upc is the only field that may be
 * absent.
 */
data class AdjustmentV6(
    @SerializedName("type")
    @Expose
    val adjustmentType: AdjustmentTypeV6,

    @SerializedName("amount")
    @Expose
    val adjustmentAmount: Double,

    @SerializedName("name")
    @Expose
    val adjustmentName: String,

    @SerializedName("upc")
    @Expose
    val upc: String?,

    @SerializedName("description")
    @Expose
    val description: String
)
