package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * A coupon view either came from a weekly ad, carrying the flyer identifiers and ad view, or did
 * not.
 */
sealed class ViewCouponWeeklyAd {
    object IsNotFromWeeklyAd : ViewCouponWeeklyAd()
    data class IsFromWeeklyAd(
        val flyerId: String,
        val flyerItemID: String,
        val weeklyAdView: AnalyticsObject.WeeklyAdView
    ) : ViewCouponWeeklyAd()
}
