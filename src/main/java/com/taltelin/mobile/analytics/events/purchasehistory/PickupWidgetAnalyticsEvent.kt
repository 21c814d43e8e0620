package com.taltelin.mobile.analytics.events.purchasehistory

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.purchasehistory.model.OrderSummary

class PickupWidgetAnalyticsEvent(private val taltelinContext: TaltelinContext) : AnalyticsEvent() {

    var usageAnalyticsEventFactory = PurchaseHistoryUsageAnalyticsEventFactory()

    constructor(
        taltelinContext: TaltelinContext,
        scenarioName: String
    ) : this(taltelinContext) {
        // Only "start-navigate" sends here; any other name sends nothing from this constructor.
        when(scenarioName) {
            "start-navigate" -> {
                usageAnalyticsEventFactory.buildPickupWidgetNavigationEvent()
                    .sendServerAnalytics(taltelinContext)
            }
        }
    }

    constructor(
        taltelinContext: TaltelinContext,
        scenarioName: String,
        orderSummary: OrderSummary
    ) : this(taltelinContext, scenarioName) {
        // Example: date "2020-01-02", begin "10:00", end "11:00" gives "calendar_2020-01-02,
        // 10:00, 11:00".
        val calendarValue =
            "calendar_${orderSummary.pickupDate}, ${orderSummary.pickupBeginTime}, ${orderSummary.pickupEndTime}"
        // The add-to-calendar event is sent in addition to whatever the delegated constructor sent
        // for scenarioName.
        usageAnalyticsEventFactory
            .buildPickupWidgetAddToCalendarEvent(calendarValue).sendServerAnalytics(taltelinContext)
    }

    /**
     * See Com.taltelin.mobile.analytics.events.AnalyticsEvent#getState
     * @return app:home.
     */
    override fun getState(): String? = "app:home"

    /**
     * Server usage events are sent at construction either way; this only gates the Adobe post.
     */
    override fun post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }
}
