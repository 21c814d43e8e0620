package com.taltelin.mobile.analytics.events.purchasehistory

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.purchasehistory.model.OrderSummary

class PickupWidgetPurchasesEvent(
    private val taltelinContext: TaltelinContext,
    orderSummary: OrderSummary,
    isModifiable: Boolean
) : AnalyticsEvent() {

    init {
        // Construction alone sends the purchases event, built from the order summary and
        // modifiability flag.
        PurchaseHistoryUsageAnalyticsEventFactory().buildPickupWidgetPurchasesEvent(orderSummary, isModifiable).sendServerAnalytics(taltelinContext)
    }

    /**
     * See Com.taltelin.mobile.analytics.events.AnalyticsEvent#getState
     * @return app:home.
     */
    override fun getState(): String? = "app:home"

    /**
     * Only the Adobe post depends on this check.
     */
    override fun post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }
}
