package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

private const val eventName = "start-navigate"
private const val usageContext = "view payment method"
private const val pageName = "app:pharmacy:checkout-step-2"
private const val eventCategory = "navigation"

/**
 * Same keys and values as the edit-payment-method event; the analytics argument is taken but never
 * read.
 */
public class PharmacyRxCheckoutStep2ViewPaymentMethodEvent(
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

        // Sent while the object is being constructed, independent of the Adobe flag.
        eventToPostToUsageAnalytics.sendServerAnalytics(taltelinContext)
    }

    override fun getState(): String? = "app:pharmacy:rx-cart"

    /**
     * Skipped entirely unless the flag read at construction holds.
     */
    override fun post() {
        if (stillUsingAppAdobeAnalytics) {
            super.post()
        }
    }
}
