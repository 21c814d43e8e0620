package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for adding a card to the account
 *
 * @param componentName The component the card was added in
 * @param pageName The page the card was added on
 * @param cardType The kind of card added
 */
data class AddCardScenario(
    @JvmField val componentName: ComponentName,
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val cardType: AnalyticsObject.CardType
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("18")
    @JvmField
    val event: EventName.AddCard = EventName.AddCard
    @JvmField
    val usage: UsageContext.AddCard = UsageContext.AddCard
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
}
