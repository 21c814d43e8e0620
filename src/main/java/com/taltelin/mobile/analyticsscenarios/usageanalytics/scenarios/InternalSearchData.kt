package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Data describing an internal search.
 *
 * @param searchResultsCoupons The number of coupons returned in the search.
 * @param searchResultsProducts The number of products returned in the search.
 * @param searchTerm The search term that was entered.
 * @param searchType The type of search.
 */
data class InternalSearchData(
    val searchResultsCoupons: Int,
    val searchResultsProducts: Int,
    val searchTerm: String,
    val searchType: AnalyticsObject.SearchType
)
