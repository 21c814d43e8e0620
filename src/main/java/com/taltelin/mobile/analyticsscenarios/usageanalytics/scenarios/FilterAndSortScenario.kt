package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for applying filters and a sort order to search results
 *
 * @param componentName The component the results are in
 * @param pageName The page of the filters
 * @param filterChoices The filters applied
 * @param filterOptions The filter groups they came from
 * @param sortType The sort order chosen
 */
data class FilterAndSortScenario(
    @JvmField val componentName: ComponentName,
    @JvmField val pageName: AnalyticsPageName,
    val filterChoices: List<String>?,
    val filterOptions: List<String>?,
    val sortType: String
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("8")
    @JvmField
    val event: EventName.FilterAndSort = EventName.FilterAndSort
    @JvmField
    val usage: UsageContext.FilterAndSort = UsageContext.FilterAndSort
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
    @JvmField
    val choices: AnalyticsKey.FilterChoices = AnalyticsKey.FilterChoices(filterChoices)
    @JvmField
    val options: AnalyticsKey.FilterOptions = AnalyticsKey.FilterOptions(filterOptions)
    @JvmField
    val sort: AnalyticsKey.SortType = AnalyticsKey.SortType(sortType)
}
