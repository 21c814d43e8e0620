package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Pharmacy analytics for the checkout page remove script event.
 *
 * @param analytics helper object containing values for setting Adobe Analytics props
 */
class PharmacyRxCheckoutRemoveScriptEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    analytics: PharmacyRxCheckoutAnalytics
) :
    AnalyticsEvent() {

    /**
     * Decides in init whether post() forwards to the Adobe path.
     */
    var stillUsingAppAdobeAnalytics = false

    override fun getAnalyticsConfig(): Int = 1

    override fun getState(): String = "app:pharmacy:rx-cart"

    /**
     * The Adobe post happens only when the flag is true; the server event has already been sent
     * from init.
     */
    override fun post() {
        if (stillUsingAppAdobeAnalytics) {
            super.post()
        }
    }

    init {
        // Read from the context once, at construction; later changes to the context do not affect
        // this event.
        stillUsingAppAdobeAnalytics = isStillUsingAppAdobeAnalytics(taltelinContext)

        putContextData("eventCategory", "checkout")
        putContextData("eventName", "rx-remove-script")
        putContextData("componentName", componentName)
        putContextData("usageContext", "remove script")
        putContextData("pageName", "app:pharmacy:rx-cart")
        putContextData("myAction", "remove script")

        // Sent immediately on construction, independent of post(); "pageName" is added twice with
        // the same value.
        UsageAnalyticsBannerEvent("rx-remove-script", componentName, "remove script")
            .addContextData("eventCategory", "checkout")
            .addContextData("pageName", "app:pharmacy:rx-cart")
            .addContextData("pageName", "app:pharmacy:rx-cart")
            .addContextData("myAction", "remove script")
            .sendServerAnalytics(taltelinContext)
    }
}
