/*
 * Reports creating a pin for the pay feature. The caller chooses the page and whether the user is
 * new; event, component and usage are fixed.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for creating a pin
 *
 * @param pageName The page the pin was created on
 * @param newUser Whether the user is new to the feature
 */
data class CreatePinScenario(
    @JvmField val pageName: AnalyticsPageName,
    val newUser: Boolean
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("62")
    @JvmField
    val event: EventName.CreatePin = EventName.CreatePin
    @JvmField
    val component: ComponentName.TaltelinPay = ComponentName.TaltelinPay
    @JvmField
    val usage: UsageContext.CreatePin = UsageContext.CreatePin
    /**
     * Depends on usage being initialized first, since property initializers run top to bottom.
     * Swapping the two would read an unset field.
     */
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
    /**
     * newUser itself is not a public field, so this wrapper is the only way the flag reaches
     * Scenario.parameters.
     */
    @JvmField
    val newUserFlag: AnalyticsKey.NewUser = AnalyticsKey.NewUser(newUser)
}
