package com.taltelin.mobile.commons.domains

import com.google.gson.annotations.Expose

/**
 * Request body asking the catalog for substitutes of the given products in a store.
 */
data class ProductSubstituteRequest(
    @Expose
    val banner: String,
    @Expose
    val store: String,
    @Expose
    val division: String,
    @Expose
    val upcs: List<String>,
    @Expose
    val fulfillment: String
)
