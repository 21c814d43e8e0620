package com.taltelin.mobile.regulars.data.model

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct

/**
 * Helper data class for container data
 * @property product the enriched product for the item
 * @property regularsItem the definition of the regular: upc, quantity and selected state
 * @property section used to classify the item: whether it's on shoping list or not
 * @property index allows for ability to be dynamically assigned for use of sorting or presane algs
 */
class RegularsProductItem(
    val product: EnrichedProduct,
    val regularsItem: RegularsItem,
    val section: String, // shoppinglist or no_shoppinglist
    var index: Int = 0, // allows for ability to be dynamically assigned for use of sorting or presane algs, set default to zero
)
