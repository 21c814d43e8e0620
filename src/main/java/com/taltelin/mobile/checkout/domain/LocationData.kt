package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location

/**
 * The "address" and "location" keys map onto these fields, and Gson bypasses Kotlin null checks if
 * either is missing.
 */
data class LocationData(
    @SerializedName("address") val address: AddressContract,
    @SerializedName("location") val location: Location
)
