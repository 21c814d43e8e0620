package com.taltelin.mobile.addressbook.model

import com.google.gson.annotations.Expose

/**
 * Model used as the request body for address-related API calls.
 */
data class AddressRequest(
    @Expose private val emailAddress: String,
    @Expose val addressId: String?,
    @Expose private val address: AddressApiContract?,
)
