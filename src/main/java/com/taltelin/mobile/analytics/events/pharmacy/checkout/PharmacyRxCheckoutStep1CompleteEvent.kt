package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Pharmacy analytics for the step 1 complete event.
 *
 * @param analytics helper object containing values for setting Adobe Analytics props
 */
class PharmacyRxCheckoutStep1CompleteEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    analytics: PharmacyRxCheckoutAnalytics
) :
    AnalyticsEvent() {

    /**
     * Gates the Adobe post; it is read from the context in init.
     */
    var stillUsingAppAdobeAnalytics = false

    override fun getAnalyticsConfig(): Int = 1

    /**
     * The state reports the rx cart while "pageName" below names checkout step 1, so the two are
     * not in sync.
     */
    override fun getState(): String = "app:pharmacy:rx-cart"

    /**
     * Posting only reaches Adobe when the context still uses app Adobe analytics.
     */
    override fun post() {
        if (stillUsingAppAdobeAnalytics) {
            super.post()
        }
    }

    init {
        stillUsingAppAdobeAnalytics = isStillUsingAppAdobeAnalytics(taltelinContext)

        putContextData("eventCategory", "checkout")
        putContextData("eventName", "rx-continue-checkout-step1")
        putContextData("componentName", componentName)
        putContextData("usageContext", "continue checkout")
        putContextData("pageName", "app:pharmacy:checkout-step-1")
        // The slot is empty when the order has no pickup time.
        putContextData("fulfillmentTimeSlot", analytics.fulfillmentTimeSlotText)
        putContextData("pharmacyType", analytics.pharmacyType)
        // "true" only when the pickup day difference is zero, otherwise "false".
        putContextData("sameDayFlag", analytics.sameDayFlag)

        // Sent at construction with the same values as the Adobe data, whether or not post() is
        // ever called.
        UsageAnalyticsBannerEvent("rx-continue-checkout-step1", componentName, "continue checkout")
            .addContextData("eventCategory", "checkout")
            .addContextData("pageName", "app:pharmacy:checkout-step-1")
            .addContextData("fulfillmentTimeSlot", analytics.fulfillmentTimeSlotText)
            .addContextData("pharmacyType", analytics.pharmacyType)
            .addContextData("sameDayFlag", analytics.sameDayFlag)
            .sendServerAnalytics(taltelinContext)
    }
}
