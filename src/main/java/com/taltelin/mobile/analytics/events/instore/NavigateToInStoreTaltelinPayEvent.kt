package com.taltelin.mobile.analytics.events.instore

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * All context data is fixed at construction, so each instance is ready to send as soon as it is
 * built.
 */
class NavigateToInStoreTaltelinPayEvent : UsageAnalyticsBannerEvent(
    "start-navigate",
    "in store",
    "pay now"
) {

    init {
        sendUsageAnalytics()
    }

    private fun sendUsageAnalytics() {
        addContextData("eventCategory", "navigation")
        addContextData("pageName", "app:home:in-store")
        addContextData("myAction", "pay now")
    }
}
