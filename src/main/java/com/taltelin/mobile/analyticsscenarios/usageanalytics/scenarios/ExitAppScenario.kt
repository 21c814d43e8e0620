package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for user exiting app
 */
data class ExitAppScenario(
    @JvmField val componentName: ComponentName,
    @JvmField val pageName: AnalyticsPageName,
    val usageContext: String? = null,
    val exitLink: String,
) : Scenario {
    @JvmField val version = AnalyticsKey.ScenarioVersion("28")
    @JvmField val event = EventName.ExitApp
    /**
     * Both null and "" fall back to the default ExitApp context; any other text, even blank
     * spaces, becomes a Custom context.
     */
    @JvmField val usage: UsageContext = if (usageContext.isNullOrEmpty()) UsageContext.ExitApp else UsageContext.Custom(usageContext)
    /**
     * Always the default ExitApp text, even when usage is Custom, so the action stays the same
     * across callers.
     */
    @JvmField val myAction = AnalyticsKey.MyAction(UsageContext.ExitApp.value)
    @JvmField val link: AnalyticsKey.ExitLink = AnalyticsKey.ExitLink(exitLink)
}
