package com.taltelin.mobile.analytics.events.shoppinglist

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * The event name and action come from the caller, so one class covers both completing and reusing
 * a list.
 */
class ShoppingListCompleteOrReuseAnalyticEvent (
    eventName: String,
    myAction: String,
    listCheckAllItems: String
) : UsageAnalyticsBannerEvent(
    eventName,
    "list details",
    myAction
) {
    init {
        addContextData("eventCategory", "list")
        addContextData("pageName", "app:shopping:list")
        // myAction is also written into context data, beyond the constructor value.
        addContextData("myAction", myAction)
        addContextData("listToolValue", listCheckAllItems)
    }
}
