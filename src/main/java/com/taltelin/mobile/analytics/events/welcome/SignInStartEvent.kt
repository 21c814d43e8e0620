package com.taltelin.mobile.analytics.events.welcome

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.welcome.WelcomeUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

class SignInStartEvent(
    val taltelinContext: TaltelinContext
) : AnalyticsEvent() {

    /**
     * Context data and the usage event share the same values; change them together.
     */
    init {
        putContextData("app.event.primaryCategory", "navigation")
        putContextData("app.event.eventInfo.eventName", "sign-in-start")
        putContextData("componentName", "welcome screen")
        putContextData("usageContext", "sign in")

        // Sent during construction, so creating the object alone reports the sign-in start.
        WelcomeUsageAnalyticsEventFactory.buildSignInStartEvent(
            "navigation",
            "sign-in-start",
            "welcome screen",
            "sign in",
            "app:welcome-screen"
        ).send(taltelinContext)
    }

    override fun getState(): String {
        return "app:welcome-screen"
    }
}
