package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Represents the type of item added to the cart
 *
 * @property value result type value from the [AnalyticsObject.ResultType]
 */
sealed class AddToCartResultType(val value: AnalyticsObject.ResultType) {
    /**
     * Represents cart item is a coupon
     */
    object Coupons : AddToCartResultType(value = AnalyticsObject.ResultType.Coupons)

    /**
     * Represents cart item is a product
     */
    object Products : AddToCartResultType(value = AnalyticsObject.ResultType.Products)

    /**
     * Represents cart item is a receipt
     */
    object Receipts : AddToCartResultType(value = AnalyticsObject.ResultType.Receipts)
}
