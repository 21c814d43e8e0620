package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

import kotlin.jvm.JvmField

/**
 * Raw message counts are passed in and each is wrapped in its own analytics key below; the counts
 * are not checked against each other or for negative values.
 */
data class ViewMessageCenterScenario(
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val component: ComponentName,
    val totalMessages: Int,
    val clicklistUnread: Int,
    val clicklistRead: Int,
    val nonTransactionalUnread: Int,
    val nonTransactionalRead: Int
) : Scenario {

    /**
     * Fixed at "12" for every instance; it is a body property, so it is left out of equals,
     * hashCode and copy.
     */
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("12")

    @JvmField
    val event: EventName.ViewMessageCenter = EventName.ViewMessageCenter

    @JvmField
    val usage: UsageContext.ViewMessageCenter = UsageContext.ViewMessageCenter

    /**
     * Body properties are built once from the constructor values, so a copy with new counts gets
     * freshly wrapped keys.
     */
    @JvmField
    val messages: AnalyticsKey.TotalMessages = AnalyticsKey.TotalMessages(totalMessages)

    @JvmField
    val totalClicklistUnread: AnalyticsKey.ClicklistUnread = AnalyticsKey.ClicklistUnread(clicklistUnread)

    @JvmField
    val totalClicklistRead: AnalyticsKey.ClicklistRead = AnalyticsKey.ClicklistRead(clicklistRead)

    @JvmField
    val totalUnread: AnalyticsKey.NonTransactionalUnread = AnalyticsKey.NonTransactionalUnread(nonTransactionalUnread)

    @JvmField
    val totalRead: AnalyticsKey.NonTransactionalRead = AnalyticsKey.NonTransactionalRead(nonTransactionalRead)
}
