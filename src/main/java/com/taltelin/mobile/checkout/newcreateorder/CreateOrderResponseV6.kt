package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * alreadyAuthorized, paymentUrl and gratuity may be null. The adjustments list and orderTotal are
 * always expected.
 */
data class CreateOrderResponseV6(
    @SerializedName("orderId")
    @Expose
    val orderId: String,
    @SerializedName("adjustments")
    @Expose
    val adjustmentsList: List<AdjustmentV6>,
    @SerializedName("alreadyAuthorized")
    @Expose
    val alreadyAuthorized: Boolean?,
    @SerializedName("paymentUrl")
    @Expose
    val paymentUrl: String?,
    @SerializedName("gratuity")
    @Expose
    val gratuity: NewGratuity?,
    @SerializedName("orderTotal")
    @Expose
    val orderTotal: Double
)
