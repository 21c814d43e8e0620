package com.taltelin.mobile.analytics.events.welcome

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.welcome.WelcomeUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * This event is fired on the welcome screen when a user taps on the "No thanks" option.
 */
class NavigateStartEvent
/**
 * Creates a new [NavigateStartEvent]
 *
 * @param taltelinContext the current context
 */
constructor(val taltelinContext: TaltelinContext) : AnalyticsEvent() {
    init {
        putContextData("componentName", "welcome screen")
        putContextData("usageContext", "no thanks")

        // Only server analytics are sent here, and immediately on construction.
        WelcomeUsageAnalyticsEventFactory.buildNavigateStartEvent(
            "navigation",
            "start-navigate",
            "welcome screen",
            "no thanks",
            "app:welcome-screen"
        ).sendServerAnalytics(taltelinContext)
    }

    // The Adobe post is suppressed unless the app still uses Adobe analytics for this context.
    public override fun post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }

    override fun getState(): String {
        return "app:welcome-screen"
    }
}
