package com.taltelin.mobile.home.search.service

import com.taltelin.mobile.commons.EnrichedProductResults
import com.taltelin.mobile.productcatalog.service.ProductJsonWrapper

/**
 * Deep Search Result.
 */
class DeepSearchResult(
    val request: DeepSearchRequest,
    val results: EnrichedProductResults?,
    val eSpots: List<ProductJsonWrapper.Espot> = emptyList()
)
