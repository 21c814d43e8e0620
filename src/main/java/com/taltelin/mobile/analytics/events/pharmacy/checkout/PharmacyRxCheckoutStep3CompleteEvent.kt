package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

private const val eventName = "rx-submit-order"
private const val usageContext = "submit order"
private const val pageName = "app:pharmacy:checkout-step-3"
private const val eventCategory = "checkout"

/**
 * Order-submit event; each analytics field goes under the same key to both Adobe and usage
 * analytics, so a key renamed in one list must be renamed in the other.
 */
public class PharmacyRxCheckoutStep3CompleteEvent(taltelinContext: TaltelinContext, componentName: String, analytics: PharmacyRxCheckoutAnalytics) : AnalyticsEvent() {

    override fun getAnalyticsConfig(): Int = 1

    var stillUsingAppAdobeAnalytics = isStillUsingAppAdobeAnalytics(taltelinContext)

    init {
        putContextData("eventCategory", eventCategory)
        putContextData("eventName", eventName)
        putContextData("componentName", componentName)
        putContextData("usageContext", usageContext)
        putContextData("pageName", pageName)
        putContextData("fulfillmentTimeSlot", analytics.fulfillmentTimeSlotText)
        putContextData("numOfRx", analytics.prescriptionCount)
        // Takes the hashed order id from analytics, not the raw one.
        putContextData("orderID", analytics.orderIdHash)
        putContextData("orderRevenue", analytics.refillOrderRevenue)
        putContextData("paymentMethod", analytics.paymentMethod)
        putContextData("paymentTimingOption", analytics.paymentTimingOption)
        putContextData("pharmacyType", analytics.pharmacyType)
        putContextData("sameDayFlag", analytics.sameDayFlag)

        val eventToPostToUsageAnalytics =
            UsageAnalyticsBannerEvent(eventName, componentName, usageContext)
                .addContextData("eventCategory", eventCategory)
                .addContextData("pageName", pageName)
                .addContextData("fulfillmentTimeSlot", analytics.fulfillmentTimeSlotText)
                .addContextData("numOfRx", analytics.prescriptionCount)
                .addContextData("orderID", analytics.orderIdHash)
                .addContextData("orderRevenue", analytics.refillOrderRevenue)
                .addContextData("paymentMethod", analytics.paymentMethod)
                .addContextData("paymentTimingOption", analytics.paymentTimingOption)
                .addContextData("pharmacyType", analytics.pharmacyType)
                .addContextData("sameDayFlag", analytics.sameDayFlag)

        // Sent from the constructor, so a second instance for the same order reports the submit
        // twice.
        eventToPostToUsageAnalytics.sendServerAnalytics(taltelinContext)
    }

    override fun getState(): String? = "app:pharmacy:rx-cart"

    /**
     * Adobe posting depends on the flag read at construction; the usage-analytics copy is already
     * out.
     */
    override fun post() {
        if (stillUsingAppAdobeAnalytics) {
            super.post()
        }
    }
}
