package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Represents whether or not a product was viewed from the weekly ad
 */
sealed class ViewProductWeeklyAd {
    /**
     * Product was not viewed from weekly ad carousel
     */
    data class IsNotFromWeeklyAd(val upc: String) : ViewProductWeeklyAd()

    /**
     * Product was viewed from weekly ad carousel
     */
    data class IsFromWeeklyAd(
        val flyerId: String,
        val flyerItemId: String,
        val weeklyAdView: AnalyticsObject.WeeklyAdView
    ) : ViewProductWeeklyAd()
}
