package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Pharmacy analytics for the checkout page start event.
 *
 * @param analytics helper object containing values for setting Adobe Analytics props
 */
class PharmacyRxCheckoutStartEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    analytics: PharmacyRxCheckoutAnalytics
) :
    AnalyticsEvent() {

    /**
     * Gates post(); false by default until init reads the context.
     */
    var stillUsingAppAdobeAnalytics = false

    override fun getAnalyticsConfig(): Int = 1

    override fun getState(): String = "app:pharmacy:rx-cart"

    /**
     * Without the flag, posting does nothing, and only the server event from init is recorded.
     */
    override fun post() {
        if (stillUsingAppAdobeAnalytics) {
            super.post()
        }
    }

    init {
        stillUsingAppAdobeAnalytics = isStillUsingAppAdobeAnalytics(taltelinContext)

        putContextData("eventCategory", "checkout")
        putContextData("eventName", "rx-start-checkout")
        putContextData("componentName", componentName)
        putContextData("usageContext", "start checkout")
        putContextData("pageName", "app:pharmacy:rx-cart")
        // The prescription count is sent as a string built from the model's count.
        putContextData("numOfRx", analytics.prescriptionCount)

        // Server analytics is sent from the constructor, so each instance records one
        // start-checkout event.
        UsageAnalyticsBannerEvent("rx-start-checkout", componentName, "start checkout")
            .addContextData("eventCategory", "checkout")
            .addContextData("pageName", "app:pharmacy:rx-cart")
            .addContextData("numOfRx", analytics.prescriptionCount)
            .sendServerAnalytics(taltelinContext)
    }
}
