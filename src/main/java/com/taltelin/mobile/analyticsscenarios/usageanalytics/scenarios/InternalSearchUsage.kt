package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext

/**
 * Contains the usage context corresponding to an internal search scenario.
 */
sealed class InternalSearchUsage(
    val value: UsageContext
) {
    /**
     * A simple internal search.
     */
    object Search : InternalSearchUsage(UsageContext.Search)

    /**
     * A search made through the see more results action.
     */
    object SeeMoreResults : InternalSearchUsage(UsageContext.SeeMoreResults)
}
