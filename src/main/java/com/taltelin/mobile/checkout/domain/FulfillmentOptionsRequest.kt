package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose

/**
 * A request for what a store offers: its pickup time slots and, for a zip code, delivery.
 */
data class FulfillmentOptionsRequest(
    @Expose val banner: String?,
    @Expose val cartTotal: String,
    @Expose val divisionNumber: String?,
    @Expose val cartQuantity: String,
    @Expose val storeNumber: String?,
    @Expose val zipCode: String?
)
