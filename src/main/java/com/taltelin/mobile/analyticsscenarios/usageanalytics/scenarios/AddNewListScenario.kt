package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for making a new shopping list
 *
 * @param componentName The component the list was made from
 * @param pageName The page the list was made on
 * @param from How the list was made
 */
data class AddNewListScenario(
    val componentName: AddNewListComponentName,
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val from: AnalyticsObject.ListToolValue
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("9")
    @JvmField
    val event: EventName.AddNewList = EventName.AddNewList
    @JvmField
    val component: ComponentName = componentName.value
    @JvmField
    val usage: UsageContext.AddNewList = UsageContext.AddNewList
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
}
