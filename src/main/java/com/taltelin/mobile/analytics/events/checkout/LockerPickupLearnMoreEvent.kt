package com.taltelin.mobile.analytics.events.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * This class reprsents the analytics event that will be
 * submitted if the customer click the Learn More button in the Locker Pickup section.
 *
 * Page Name: <App>:checkout:clicklist:fulfillment
 * Component: checkout step 1
 * Catgory: navigation
 */
class LockerPickupLearnMoreEvent(val taltelinContext: TaltelinContext) : AnalyticsEvent() {

    /**
     * The server usage analytic is sent on construction, independent of whether post later sends
     * the Adobe event.
     */
    init {
        putContextData("app.event.primaryCategory", "navigation")
        putContextData("app.event.eventInfo.eventName", "start-navigate")
        putContextData("componentName", "checkout step 1")
        putContextData("usageContext", "learn more about locker pickup")
        LockerPickupLearnMoreUsageAnalytic().sendServerAnalytics(taltelinContext)
    }

    /**
     * Sends analytic to Adobe only while the app still uses Adobe analytics
     */
    override fun post() {
        // Whenever this check is false, post does nothing; the server analytic is already sent
        // either way.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }

    override fun getState(): String {
        return "app:checkout:clicklist:fulfillment"
    }

    /**
     * Fixed values only, so every instance carries identical data.
     */
    class LockerPickupLearnMoreUsageAnalytic :
        UsageAnalyticsBannerEvent(
            "start-navigate",
            "checkout step 1",
            "learn more about locker pickup"
        ) {
        init {
            addContextData("eventCategory", "navigation")
            addContextData("pageName", "app:checkout:clicklist:fulfillment")
        }
    }
}
