package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Represents fulfillment details of a product
 */
sealed class ProductFulfillment {
    /**
     * Represents fulfillment details of a product
     * @param deliveryRestricted If there is a restriction on delivery present that doesn't apply regularly for other products
     * @param fulfillmentMethod How the cart is currently set up
     * @param deliveryEligible If the product is delivery eligible for the current selected fulfillment method this is true
     * @param pickupEligible If the product is pick up eligible for the current selected fulfillment method this is true
     * @param shipEligible If the product is ship eligible for the current selected fulfillment method this is true
     */
    data class HasFulfillment(
        val deliveryRestricted: Boolean,
        val fulfillmentMethod: AnalyticsObject.FulfillmentMethod,
        val deliveryEligible: Boolean,
        val pickupEligible: Boolean,
        val shipEligible: Boolean
    ) : ProductFulfillment()
}
