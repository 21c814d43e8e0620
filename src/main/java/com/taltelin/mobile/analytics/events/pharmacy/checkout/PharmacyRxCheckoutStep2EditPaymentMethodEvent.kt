package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

private const val eventName = "start-navigate"
private const val usageContext = "view payment method"
private const val pageName = "app:pharmacy:checkout-step-2"
private const val eventCategory = "navigation"

/**
 * Uses the same eventName, usageContext and pageName as the view-payment-method event, so reports
 * cannot tell the two apart.
 */
public class PharmacyRxCheckoutStep2EditPaymentMethodEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    analytics: PharmacyRxCheckoutAnalytics
) : AnalyticsEvent() {

    override fun getAnalyticsConfig(): Int = 1

    var stillUsingAppAdobeAnalytics = isStillUsingAppAdobeAnalytics(taltelinContext)

    init {
        putContextData("eventCategory", eventCategory)
        putContextData("eventName", eventName)
        putContextData("componentName", componentName)
        putContextData("usageContext", usageContext)
        putContextData("pageName", pageName)

        val eventToPostToUsageAnalytics =
            UsageAnalyticsBannerEvent(eventName, componentName, usageContext)
                .addContextData("eventCategory", eventCategory)
                .addContextData("pageName", pageName)

        // Sent while the object is being constructed, before any post() call, whether or not Adobe
        // is still in use.
        eventToPostToUsageAnalytics.sendServerAnalytics(taltelinContext)
    }

    override fun getState(): String? = "app:pharmacy:rx-cart"

    /**
     * Adobe is reached only when the flag read at construction is true.
     */
    override fun post() {
        if (stillUsingAppAdobeAnalytics) {
            super.post()
        }
    }
}
