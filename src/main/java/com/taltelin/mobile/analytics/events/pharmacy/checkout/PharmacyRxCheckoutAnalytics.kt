package com.taltelin.mobile.analytics.events.pharmacy.checkout

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.pharmacy.refillslist.model.RefillsOrderModel
import java.text.SimpleDateFormat

/**
 * Data object for the Rx Checkout analytics.
 */
data class PharmacyRxCheckoutAnalytics(val model: RefillsOrderModel) {
    companion object {
        const val EVENT_PAYMETH_CREDIT_CARD = "credit card"
        const val EVENT_PAY_AT_STORE = "pay at store"
        const val EVENT_PAY_NOW = "pay now"

        fun buildErrorEvent(
            eventCategory: String,
            scenarioName: String,
            errorMsg: String,
            errorName: String,
            componentName: String,
            usageContext: String,
            myAction: String?
        ): UsageAnalyticsBannerEvent {
            val event = UsageAnalyticsBannerEvent(
                scenarioName,
                componentName,
                usageContext
            )
            event.addContextData("eventCategory", eventCategory)
            event.addContextData("errorMessage", errorMsg)
            event.addContextData("errorName", errorName)
            event.addContextData("myAction", myAction)
            return event
        }
    }

    val prescriptionCount
        get() = model.prescriptionCount.toString()

    val fulfillmentTimeSlotText
        get() = model.pickupDateTime?.let {
            // Formats the pickup time as, for example, "2021-03-05, 14:30"; with no pickup time
            // set the slot is an empty string.
            SimpleDateFormat("yyyy-MM-dd, HH:mm").format(it.dateValue)
        }.orEmpty()

    val paymentTimingOption
        get() = when {
            // Any order not flagged pay-at-store is reported as pay now.
            model.payAtStore -> EVENT_PAY_AT_STORE
            else -> EVENT_PAY_NOW
        }

    /**
     * Always reports credit card, whatever the model holds.
     */
    val paymentMethod
        get() = EVENT_PAYMETH_CREDIT_CARD

    val pharmacyType
        get() = when {
            model.hasRxPickupFromPriorLocation() -> "recently used"
            else -> "new"
        }

    /**
     * Reported as the strings "true" or "false"; a missing pickup time counts as not same day.
     */
    val sameDayFlag
        get() = model.pickupDateTime?.let {
            when {
                it.daysDifference() == 0 -> "true"
                else -> "false"
            }
        } ?: "false"

    val refillOrderRevenue
        get() = model.getEstimatedOrderTotalPrice()

    /**
     * Dashes become spaces and the result is cut to 20 characters, so "ab-cd" gives "ab cd"; a
     * null order id gives an empty string.
     */
    val orderIdHash
        get() = model.orderId?.run {
            val hash = replace("-", " ")
            if (hash.length > 20) hash.substring(0, 20) else hash
        } ?: ""
}
