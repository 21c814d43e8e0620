package com.taltelin.mobile.addressbook.model

import com.google.gson.annotations.Expose

/**
 * Address fields sent as part of an address request body.
 */
data class AddressApiContract(
    @Expose val addressId: String?,
    @Expose val addressLine1: String,
    @Expose private val addressLine2: String,
    @Expose val addressType: String,
    @Expose private val city: String,
    @Expose val countryCode: String?,
    @Expose val stateCode: String,
    @Expose private val zip: String
)
