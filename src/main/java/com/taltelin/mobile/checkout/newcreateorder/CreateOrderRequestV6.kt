package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The request body wraps the order under a single "order" key.
 */
data class CreateOrderRequestV6(
    @SerializedName("order")
    @Expose
    val order: OrderV6
)
