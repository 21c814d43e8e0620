package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

import kotlin.jvm.JvmField

/**
 * Only the page varies; the event, component, usage and action are fixed for every instance.
 */
data class YouveGotMailScenario(
    @JvmField val pageName: AnalyticsPageName
) : Scenario {

    /**
     * Body property, so it is not part of equals, hashCode or copy.
     */
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("13")

    @JvmField
    val event: EventName.YouveGotMail = EventName.YouveGotMail

    @JvmField
    val component: ComponentName.AppLaunch = ComponentName.AppLaunch

    @JvmField
    val usage: UsageContext.YouveGotMail = UsageContext.YouveGotMail

    /**
     * The action value is taken from the message center notification usage context, not from this
     * scenario's own usage context.
     */
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(UsageContext.MessageCenterNotification.value)
}
