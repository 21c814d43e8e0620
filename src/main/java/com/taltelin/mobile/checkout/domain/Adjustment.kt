package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose

/**
 * The fulfillment an order was placed (or changed) with, and the fee the service charged for it.
 */
data class Adjustment(
    @Expose val fulfillment: String? = null,
    @Expose val fee: Double = 0.0
) {

    /** The [FulfillmentType] of [fulfillment]; pickup when the service named none it knows. */
    fun convertToFulfillmentType(): FulfillmentType =
        FulfillmentType.byName(fulfillment) ?: FulfillmentType.ELVETRO
}
