package com.taltelin.mobile.analytics.events.purchasehistory

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

class PickupWidgetNavigationEvent(private val taltelinContext: TaltelinContext) : AnalyticsEvent() {

    init {
        // A fresh factory per instance; unlike the other purchase history events it is not exposed
        // for replacement.
        val usageAnalyticsEventFactory = PurchaseHistoryUsageAnalyticsEventFactory()
        // Creating the object sends the navigation event immediately, without any scenario name
        // check.
        usageAnalyticsEventFactory
            .buildPickupWidgetNavigationEvent()
            .sendServerAnalytics(taltelinContext)
    }

    /**
     * See Com.taltelin.mobile.analytics.events.AnalyticsEvent#getState
     * @return app:home.
     */
    override fun getState(): String? = "app:home"

    /**
     * Adobe posting is gated on the client still using it; the server event above is already sent.
     */
    override fun post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }
}
