package com.taltelin.mobile.analytics.events.instore

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * usageContext serves both as the event's usage context and as its myAction value.
 */
class NavigateToTaltelinPayFromInStoreCompletionModalEvent(
    val usageContext: String
) : UsageAnalyticsBannerEvent(
    "start-navigate",
    "list details",
    usageContext
) {

    init {
        sendUsageAnalytics()
    }

    private fun sendUsageAnalytics() {
        addContextData("eventCategory", "navigation")
        addContextData("pageName", "app:shopping:list")
        addContextData("myAction", usageContext)
    }
}
