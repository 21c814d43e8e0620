package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Pharmacy analytics for the notification start order tracker event.
 *
 * @param analytics helper object containing values for setting Adobe Analytics props
 */
class PharmacyRxCheckoutNotificationStartEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    usageContext: String,
    analytics: PharmacyRxCheckoutAnalytics
) :
    AnalyticsEvent() {

    /**
     * Set in init before any post, so post() sees the value for this context.
     */
    var stillUsingAppAdobeAnalytics = false

    override fun getAnalyticsConfig(): Int = 1

    override fun getState(): String = "app:pharmacy:order-confirmation"

    /**
     * The Adobe post is skipped unless the context still uses app Adobe analytics; the server
     * event in init is sent either way.
     */
    override fun post() {
        if (stillUsingAppAdobeAnalytics) {
            super.post()
        }
    }

    init {
        // Must run before post() is called; otherwise the flag stays false and the Adobe event is
        // dropped.
        stillUsingAppAdobeAnalytics = isStillUsingAppAdobeAnalytics(taltelinContext)

        putContextData("eventCategory", "navigation")
        putContextData("eventName", "start-navigate")
        putContextData("componentName", componentName)
        putContextData("usageContext", usageContext)
        putContextData("pageName", "app:pharmacy:order-confirmation")

        // Sent at construction time regardless of the flag above, so server analytics never
        // depends on post().
        UsageAnalyticsBannerEvent("start-navigate", componentName, usageContext)
            .addContextData("eventCategory", "navigation")
            .addContextData("pageName", "app:pharmacy:order-confirmation")
            .sendServerAnalytics(taltelinContext)
    }
}
