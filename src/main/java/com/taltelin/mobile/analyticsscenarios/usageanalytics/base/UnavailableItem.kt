package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Represents if an item is unavailable
 */
sealed class UnavailableItem {
    /**
     * Available maps to null, meaning no product tool value applies; Unavailable and Undeliverable
     * map to the matching value whether or not a upc is given.
     */
    val toolValue: AnalyticsObject.ProductToolValue?
        get() = when (this) {
            is Available -> null
            is Unavailable -> AnalyticsObject.ProductToolValue.Unavailable
            is Undeliverable -> AnalyticsObject.ProductToolValue.Undeliverable
        }

    /**
     * The item is available
     * @param upc The upc of this item
     */
    data class Available(val upc: String? = null) : UnavailableItem()

    /**
     * The item is unavailable
     * @param upc The upc of this item
     */
    data class Unavailable(val upc: String) : UnavailableItem()

    /**
     * The item is undeliverable
     * @param upc The upc of this item
     */
    data class Undeliverable(val upc: String): UnavailableItem()
}
