package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for tapping a hero promotion
 *
 * @param componentName The hero that was tapped
 * @param usageContext The caption of the promotion
 * @param pageName The page the hero is on
 * @param index Position of the promotion, starting at "1"
 * @param link Where the promotion leads
 */
data class HeroClickScenario(
    @JvmField val componentName: ComponentName,
    @JvmField val usageContext: UsageContext,
    @JvmField val pageName: AnalyticsPageName,
    val index: String,
    val link: String
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("4")
    @JvmField
    val event: EventName.HeroClick = EventName.HeroClick
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usageContext.value)
    @JvmField
    val position: AnalyticsKey.ItemIndex? = index.toIntOrNull()?.let { AnalyticsKey.ItemIndex(it) }
    @JvmField
    val linkName: AnalyticsKey.LinkName = AnalyticsKey.LinkName(link)
}
