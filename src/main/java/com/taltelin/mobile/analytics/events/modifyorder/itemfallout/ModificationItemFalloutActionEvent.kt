package com.taltelin.mobile.analytics.events.modifyorder.itemfallout

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Analytics event sent when navigating back to the cart from the unavailable items screen.
 *
 * @param taltelinContext
 * context to pass to Analytics Helper object
 */
class ModificationItemFalloutActionEvent(taltelinContext: TaltelinContext) {
    /**
     * Constructing this object sends the event at once, so it must only be created when the user
     * actually goes back to the cart.
     */
    init {
        UsageAnalyticsBannerEvent(
            "start-navigate",
            "undeliverable items",
            "back to cart"
        ).apply {
            addContextData(
                "eventCategory",
                "navigation"
            )
            addContextData(
                "pageName",
                "app:checkout:clicklist:unavailable-items"
            )
            addContextData("myAction", ModificationItemFalloutConstants.BACK_TO_CART_USAGE_CONTEXT)
        }.sendServerAnalytics(taltelinContext)
    }
}
