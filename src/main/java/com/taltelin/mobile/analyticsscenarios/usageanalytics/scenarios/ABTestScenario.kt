package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for a step of an A/B test
 *
 * @param testGroup The component the test is about
 * @param analyticsPageName The page the step happened on
 * @param actionType Which step it is
 * @param action The action taken, for an action step
 */
data class ABTestScenario(
    @JvmField val testGroup: ComponentName,
    @JvmField val analyticsPageName: AnalyticsPageName,
    @JvmField val actionType: AnalyticsObject.ABActionType,
    @JvmField val action: AnalyticsObject.ABActionValue.CustomValue? = null
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("70")
    @JvmField
    val event: EventName.ABTest = EventName.ABTest
    @JvmField
    val usage: UsageContext.ABTest = UsageContext.ABTest
}
