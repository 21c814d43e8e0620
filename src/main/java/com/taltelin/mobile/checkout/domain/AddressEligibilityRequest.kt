package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressdomain.AddressContract

/**
 * Data model used to query the Address Eligibility endpoint.
 */
data class AddressEligibilityRequest(
    @SerializedName(value = "address")
    @Expose
    val address: AddressContract,
    @SerializedName(value = "modality")
    @Expose
    val shoppingModality: String
)
