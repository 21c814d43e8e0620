package com.taltelin.mobile.home.search.service

import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy
import com.taltelin.mobile.home.search.filter.model.SortItem
import com.taltelin.mobile.productcatalog.domain.SearchFilter

/**
 * Deep Search Request.
 */
class DeepSearchRequest(
    val searchString: String = "",
    val offset: Int,
    val searchType: Int,
    val sortTypeQuery: String? = null,
    val taxNumber: String? = null,
    val finalSortItem: SortItem? = null,
    val finalFilterHierarchy: List<ItemHierarchy>? = null,
    val searchFilter: SearchFilter? = null,
    val eventSource: String? = "",
    val divisionNumber: String,
    val storeNumber: String,
    val bannerKey: String,
    val eSpotParameters: Map<String, String> = emptyMap()
)
