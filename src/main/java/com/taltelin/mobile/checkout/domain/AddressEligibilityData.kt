package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.SerializedName

/**
 * Wraps the "addressValidForModality" object found under the response's "data" key.
 */
data class AddressEligibilityData(
    @SerializedName(value = "addressValidForModality")
    val addressValidForModality: AddressValidForModality,
)
