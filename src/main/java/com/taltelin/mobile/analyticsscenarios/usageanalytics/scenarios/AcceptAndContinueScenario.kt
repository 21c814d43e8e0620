/*
 * Reports accepting and continuing on the review order page. Event, page, component and usage are
 * fixed; only showSuccess comes from the caller. Because showSuccess has no @JvmField, it is
 * reported only through the success field built from it.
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
 * Scenario for accepting the terms of a delivery partner and continuing
 *
 * @param showSuccess Whether the success screen was shown
 */
data class AcceptAndContinueScenario(
    val showSuccess: Boolean
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("60")
    @JvmField
    val event: EventName.AcceptAndContinue = EventName.AcceptAndContinue
    @JvmField
    val pageName: AnalyticsPageName.Checkout.ReviewOrder = AnalyticsPageName.Checkout.ReviewOrder
    @JvmField
    val component: ComponentName.CheckoutStep3 = ComponentName.CheckoutStep3
    @JvmField
    val usage: UsageContext.AcceptAndContinue = UsageContext.AcceptAndContinue
    /**
     * Must stay below usage, because initializers run in declaration order. Read any earlier,
     * usage would still be null and this line would throw.
     */
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
    /**
     * The plain showSuccess property is a private field that Scenario.parameters does not pick up,
     * so this public field is what carries it into the report.
     */
    @JvmField
    val success: AnalyticsKey.ShowSuccess = AnalyticsKey.ShowSuccess(showSuccess)
}
