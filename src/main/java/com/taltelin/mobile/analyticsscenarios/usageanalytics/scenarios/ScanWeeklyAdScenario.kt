package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

import kotlin.jvm.JvmField

// Scenario 5
data class ScanWeeklyAdScenario(
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val componentName: ComponentName,
    val flyerId: String
) : Scenario {
    /**
     * The scenario version is fixed at "5". It is declared in the body, so data-class equality
     * ignores it.
     */
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("5")
    @JvmField
    val event: EventName.ScanWeeklyAd = EventName.ScanWeeklyAd
    @JvmField
    val usage: UsageContext.ScanWeeklyAd = UsageContext.ScanWeeklyAd

    /**
     * This must stay below usage because initializers run in declaration order. Above it, usage
     * would still be null when read here.
     */
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)

    // Flyer ID
    @JvmField
    val flyer: AnalyticsKey.FlyerId = AnalyticsKey.FlyerId(flyerId)
}
