package com.taltelin.mobile.commons.domains

import com.google.gson.annotations.Expose
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct

/**
 * Substitutions for a single UPC.
 *
 * @param upc the UPC for which the substitutions apply.
 * @param associatedItems products associated with the UPC.
 * */
data class Substitutions(
    @Expose
    val upc: String,
    @Expose
    val associatedItems: List<EnrichedProduct>?
)
