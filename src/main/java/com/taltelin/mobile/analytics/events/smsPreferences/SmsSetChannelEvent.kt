package com.taltelin.mobile.analytics.events.smsPreferences

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.smspreferences.SmsPreferencesUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Analytics event used for account texting opt in functionality
 * @param taltelinContext Object containing framework specific contextual data.
 */

class SmsSetChannelEvent (
    val taltelinContext: TaltelinContext,
    transactionalState: Boolean,
    commPref: String,
): AnalyticsEvent() {
    /**
     * Must stay equal to the page name passed to the factory call in init.
     */
    override fun getState(): String {
        return "app:account:text-preferences"
    }

    init {
        putContextData("app.event.primaryCategory", SmsAnalyticsValueConstants.COMMUNICATIONS)
        putContextData("app.event.eventInfo.eventName", SmsAnalyticsValueConstants.UPDATE_PREFERENCES_EVENT)
        putContextData("componentName", "account communications")
        putContextData("usageContext", SmsAnalyticsValueConstants.UPDATE_PREFERENCES_USAGE)
        putContextData("accountSection", SmsAnalyticsValueConstants.SMS_PREFERENCES)
        // The boolean is appended as text, so "sms preferences_" with true gives "sms
        // preferences_true".
        putContextData("communicationPreferences", commPref + transactionalState)

        // Besides filling this event's own context data, init builds and sends a second, separate
        // usage event immediately with the same values, so creating an instance always sends that
        // event.
        SmsPreferencesUsageAnalyticsEventFactory.buildSmsSetChannelEvent(
            SmsAnalyticsValueConstants.COMMUNICATIONS,
            SmsAnalyticsValueConstants.UPDATE_PREFERENCES_EVENT,
            "account communications",
            SmsAnalyticsValueConstants.UPDATE_PREFERENCES_USAGE,
            SmsAnalyticsValueConstants.SMS_PREFERENCES,
            commPref + transactionalState,
            "app:account:text-preferences"
        ).send(taltelinContext)
    }
}
