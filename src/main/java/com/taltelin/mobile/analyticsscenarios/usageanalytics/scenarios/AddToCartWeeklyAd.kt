package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Represents whether or not an item added to the cart was
 * weekly ad product or not
 */
sealed class AddToCartWeeklyAd {
    /**
     * The item added to cart was not a weekly ad product
     */
    object IsNotFromWeeklyAd : AddToCartWeeklyAd()

    /**
     * The item added to cart was a weekly ad product
     *
     * @param flyerId id that is associated with the flyers.
     * @param flyerItemID id that is associated with the flyers items.
     * @param weeklyAdView weekly ad view the add to cart came from
     */
    data class IsFromWeeklyAd(
        val flyerId: String,
        val flyerItemID: String,
        val weeklyAdView: AnalyticsObject.WeeklyAdView
    ) : AddToCartWeeklyAd()
}
