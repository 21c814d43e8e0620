package com.taltelin.mobile.productcatalog.productdetails.productcomplements.model

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct

/**
 * Complement products returned by the service for a single upc.
 */
data class ProductComplements(
    /**
     * Products associated with [upc].
     */
    val associatedItems: List<EnrichedProduct>,
    /**
     * the upc that [associatedItems] are about.
     */
    val upc: String
)
