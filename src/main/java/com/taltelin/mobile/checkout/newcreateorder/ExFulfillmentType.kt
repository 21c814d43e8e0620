package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class ExFulfillmentType(val externalValue: String) {

    @Expose(serialize = true, deserialize = true)
    @SerializedName("PICKUP")
    PICKUP("PICKUP"),

    @Expose(serialize = true, deserialize = true)
    @SerializedName("DELIVERY")
    DELIVERY("DELIVERY"),

    @Expose(serialize = true, deserialize = true)
    @SerializedName("SHIP")
    SHIP("SHIP"),

    @Expose(serialize = true, deserialize = true)
    @SerializedName("IN_STORE")
    IN_STORE("IN_STORE")
}
