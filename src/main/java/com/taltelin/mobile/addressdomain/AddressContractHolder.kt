package com.taltelin.mobile.addressdomain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Wraps an address under an "address" key for JSON that nests it that way.
 */
data class AddressContractHolder(
    @SerializedName("address")
    @Expose
    val address: AddressContract
)
