package com.taltelin.mobile.home.fragments

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

// Analytics event for the start of sign-in from the home dashboard
class SignInStartEvent constructor(val kontext: TaltelinContext) : AnalyticsEvent() {
    /**
     * The constructor fills the context data and at once sends the companion usage event, so
     * building the object alone already reports it.
     */
    init {
        putContextData("app.event.eventInfo.eventName", "sign-in-start")
        putContextData("componentName", "home dash")
        putContextData("usageContext", "sign in")
        putContextData("app.event.primaryCategory", "navigation")
        putContextData("pageName", "app:home")

        // send it
        Echo().send(kontext)
    }

    /**
     * Echo carries the same event name, component and usage as the context data above; keep both
     * in sync when renaming.
     */
    private class Echo : UsageAnalyticsBannerEvent("sign-in-start", "home dash", "sign in") {
        init {
            addContextData("eventCategory", "navigation")
            addContextData("pageName", "app:home")
        }
    }
}
