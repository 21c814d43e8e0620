package com.taltelin.mobile.analytics.events.welcome

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.welcome.WelcomeUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * This event is sent when a user selects to make an account from the welcome screen.
 */
class CreateAccountStartEvent
/**
 * Create a new [CreateAccountStartEvent]
 *
 * @param taltelinContext the current context
 */
constructor(val taltelinContext: TaltelinContext) : AnalyticsEvent() {
    // Adobe context data is filled before the usage event is sent, and both use the same category,
    // event name, component and usage context.
    init {
        putContextData("app.event.primaryCategory", "accounts")
        putContextData("app.event.eventInfo.eventName", "create-account-start")
        putContextData("componentName", "welcome screen")
        putContextData("usageContext", "create account")

        val event = WelcomeUsageAnalyticsEventFactory.buildCreateAccountStartEvent(
            "accounts",
            "create-account-start",
            "welcome screen",
            "create account",
            "app:welcome-screen"
        )
        // The usage event is sent from init, so each construction sends it once, whether or not
        // this event is later posted.
        event.send(this.taltelinContext)
    }

    override fun getState(): String {
        return "app:welcome-screen"
    }
}
