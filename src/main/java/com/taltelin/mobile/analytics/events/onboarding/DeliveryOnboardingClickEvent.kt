package com.taltelin.mobile.analytics.events.onboarding

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Analytics event for click of delivery orientation on home screen.
 */
class DeliveryOnboardingClickEvent(
    private val taltelinContext: TaltelinContext,
    private val usageContextEvent: String
) : AnalyticsEvent() {

    init {
        putContextData("componentName", "delivery onboarding modal")
        putContextData("usageContext", usageContextEvent)

        // The server-side banner event is sent from init, so it goes out even when post() below
        // skips the Adobe call.
        UsageAnalyticsBannerEvent("start-navigate", "delivery onboarding modal", usageContextEvent).apply {
            addContextData("eventCategory", "navigation")
            addContextData("pageName", "app:home")
            addContextData("myAction", usageContextEvent)
        }.sendServerAnalytics(taltelinContext)
    }

    /**
     * Adobe posting happens only while the context still reports app Adobe analytics in use.
     */
    override fun post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }

    override fun getAction(): String? {
        return usageContextEvent
    }

    override fun getChannel(): String? {
        return "home"
    }

    override fun getState(): String? {
        return "app:home"
    }
}
