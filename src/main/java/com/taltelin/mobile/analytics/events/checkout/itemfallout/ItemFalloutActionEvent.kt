package com.taltelin.mobile.analytics.events.checkout.itemfallout

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Sends an analytics event when an action is completed on the item fallout screen
 */
class ItemFalloutActionEvent(taltelinContext: TaltelinContext) {
    /**
     * Constructing this object sends the event immediately, and it takes no other input, so every
     * call reports the same back to cart action.
     */
    init {
        UsageAnalyticsBannerEvent(
                "start-navigate",
                "undeliverable items",
                ItemFalloutConstants.BACK_TO_CART_USAGE_CONTEXT
        ).addContextData("eventCategory", "navigation")
                .addContextData("pageName", "app:checkout:clicklist:unavailable-items")
                .addContextData("myAction", ItemFalloutConstants.BACK_TO_CART_USAGE_CONTEXT)
                .sendServerAnalytics(taltelinContext)
    }
}
