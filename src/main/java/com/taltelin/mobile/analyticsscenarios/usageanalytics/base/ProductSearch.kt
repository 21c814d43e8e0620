package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Represents if the product was obtained through search, and what the details were for that search if so
 */
sealed class ProductSearch {
    /**
     * Represents this is not a search
     */
    object IsNotSearch : ProductSearch()

    /**
     * Represent details of a search
     * @param searchTerm The string representing the user's search term
     * @param searchType Represents how this was obtained from a search
     * @param resultType Whether there were results or not
     */
    data class IsSearch(
        val searchTerm: String,
        val searchType: AnalyticsObject.SearchType,
        val resultType: AnalyticsObject.ResultType
    ) : ProductSearch()
}
