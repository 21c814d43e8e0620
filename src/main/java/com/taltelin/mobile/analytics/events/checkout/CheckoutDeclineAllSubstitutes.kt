package com.taltelin.mobile.analytics.events.checkout

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * The user declined substitutes for all the items of the order; the reason says where.
 */
class CheckoutDeclineAllSubstitutes(reason: String) : UsageAnalyticsBannerEvent(
    "decline-all-substitutes",
    "checkout",
    "decline all substitutes"
) {
    init {
        addContextData("eventCategory", "checkout")
        addContextData("myAction", "decline all substitutes")
        addContextData("toolValue", "decline substitutes_$reason")
    }
}
