package com.taltelin.mobile.analytics.events.myaccount

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.myaccount.MyAccountUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event to track when push setting is updated in My Account
 */
class MyAccountPushSettingUpdateEvent(
    val taltelinContext: TaltelinContext,
    val checked: Boolean
) : AnalyticsEvent() {

    override fun getAction(): String {
        return "update preferences"
    }

    init {
        putContextData("app.event.primaryCategory", "communications")
        putContextData("app.event.eventInfo.eventName", "update-preferences")
        putContextData("componentName", "communications")
        putContextData("usageContext", "update preferences")
        // The flag is rendered as "true" or "false", so an unchecked toggle yields "push
        // preference_false".
        putContextData("communicationPreferences", "push preference_$checked")
        putContextData("toolValue", "push preference_$checked")
        putContextData("accountSection", "push preferences")

        // Send Usage Analytics
        MyAccountUsageAnalyticsEventFactory.buildPushSettingUpdateEvent(checked).send(taltelinContext)
    }
}
