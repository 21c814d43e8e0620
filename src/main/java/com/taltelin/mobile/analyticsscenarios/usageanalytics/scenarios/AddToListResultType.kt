package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Limits add-to-list results to these three, so callers cannot pass any other ResultType.
 */
sealed class AddToListResultType(val value: AnalyticsObject.ResultType) {
    object Products: AddToListResultType(AnalyticsObject.ResultType.Products)
    object Coupons: AddToListResultType(AnalyticsObject.ResultType.Coupons)
    object Receipts: AddToListResultType(AnalyticsObject.ResultType.Receipts)
}
