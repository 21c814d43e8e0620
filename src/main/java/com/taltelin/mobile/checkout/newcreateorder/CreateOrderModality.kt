package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location

/**
 * Every field is optional, so an empty modality is valid. Callers choose which of address,
 * location or locationId to fill.
 */
data class CreateOrderModality(

    @SerializedName("address")
    @Expose
    val address: AddressContract? = null,

    @SerializedName("location")
    @Expose
    val location: Location? = null,

    @SerializedName("locationId")
    @Expose
    val locationId: String? = null
)
