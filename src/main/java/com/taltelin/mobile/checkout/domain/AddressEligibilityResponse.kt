package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.SerializedName

/**
 * Top-level eligibility response body; the result sits under "data".
 */
data class AddressEligibilityResponse(
    @SerializedName(value = "data")
    val data: AddressEligibilityData,
)
