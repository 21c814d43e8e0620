package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

private const val eventName = "rx-continue-checkout-step2"
private const val usageContext = "continue checkout"
private const val pageName = "app:pharmacy:checkout-step-2"
private const val eventCategory = "checkout"

/**
 * Builds one Adobe context-data event and, from the constructor, also sends a matching
 * usage-analytics event, so constructing it already reports once.
 */
public class PharmacyRxCheckoutStep2CompleteEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    analytics: PharmacyRxCheckoutAnalytics
) : AnalyticsEvent() {

    override fun getAnalyticsConfig(): Int = 1

    /**
     * Read once at construction; setting it later changes only whether post() reaches Adobe.
     */
    var stillUsingAppAdobeAnalytics = isStillUsingAppAdobeAnalytics(taltelinContext)

    init {
        putContextData("eventCategory", eventCategory)
        putContextData("eventName", eventName)
        putContextData("componentName", componentName)
        putContextData("usageContext", usageContext)
        putContextData("pageName", pageName)
        putContextData("paymentTimingOption", analytics.paymentTimingOption)

        val eventToPostToUsageAnalytics =
            UsageAnalyticsBannerEvent(eventName, componentName, usageContext)
                .addContextData("eventCategory", eventCategory)
                .addContextData("pageName", pageName)
                .addContextData("paymentTimingOption", analytics.paymentTimingOption)

        // Sent from init, so the usage-analytics copy goes out even if post() is never called or
        // Adobe is turned off.
        eventToPostToUsageAnalytics.sendServerAnalytics(taltelinContext)
    }

    override fun getState(): String? = "app:pharmacy:rx-cart"

    /**
     * Adobe posting is skipped when the flag is false; the usage-analytics copy has been sent
     * already regardless.
     */
    override fun post() {
        if (stillUsingAppAdobeAnalytics) {
            super.post()
        }
    }
}
