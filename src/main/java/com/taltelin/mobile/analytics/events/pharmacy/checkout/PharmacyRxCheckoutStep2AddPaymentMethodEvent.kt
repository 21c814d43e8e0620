package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Pharmacy analytics for the step 2 page start navigate event (going to add payment method page).
 *
 * @param analytics helper object containing values for setting Adobe Analytics props
 */
class PharmacyRxCheckoutStep2AddPaymentMethodEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    analytics: PharmacyRxCheckoutAnalytics
) :
    AnalyticsEvent() {

    /**
     * Gates post(); it is set from the context during init.
     */
    var stillUsingAppAdobeAnalytics = false

    override fun getAnalyticsConfig(): Int = 1

    /**
     * The state names the rx cart while "pageName" names checkout step 2.
     */
    override fun getState(): String = "app:pharmacy:rx-cart"

    /**
     * When the flag is false, posting is a no-op and only the server event remains.
     */
    override fun post() {
        if (stillUsingAppAdobeAnalytics) {
            super.post()
        }
    }

    init {
        stillUsingAppAdobeAnalytics = isStillUsingAppAdobeAnalytics(taltelinContext)

        // A navigation event, not a checkout event, even though it fires during checkout.
        putContextData("eventCategory", "navigation")
        putContextData("eventName", "start-navigate")
        putContextData("componentName", componentName)
        putContextData("usageContext", "add payment method")
        putContextData("pageName", "app:pharmacy:checkout-step-2")

        // Sent from the constructor; the analytics argument is not read by this event.
        UsageAnalyticsBannerEvent("start-navigate", componentName, "add payment method")
            .addContextData("eventCategory", "navigation")
            .addContextData("pageName", "app:pharmacy:checkout-step-2")
            .sendServerAnalytics(taltelinContext)
    }
}
