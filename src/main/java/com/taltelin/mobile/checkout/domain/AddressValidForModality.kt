package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.SerializedName

/**
 * The JSON "address" key maps to locationData; corrected and isEligible are non-null primitives
 * here.
 */
data class AddressValidForModality(
    @SerializedName(value = "address")
    val locationData: LocationData,
    @SerializedName(value = "corrected")
    val corrected: Boolean,
    @SerializedName(value = "isEligible")
    val isEligible: Boolean,
    @SerializedName(value = "modalityType")
    val modalityType: String,
)
