package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Contains the data corresponding to a load coupon scenario.
 */
sealed class LoadCouponWeeklyAd {
    /**
     * Informs that a user is not loading a coupon from a weekly ad link.
     */
    object IsNotFromWeeklyAd : LoadCouponWeeklyAd()
    /**
     * Informs that a user is loading a coupon from a weekly ad link.
     */
    data class IsFromWeeklyAd(
        val flyerId: String,
        val flyerItemID: String,
        val weeklyAdView: AnalyticsObject.WeeklyAdView
    ) : LoadCouponWeeklyAd()
}
