package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * Represents if the item is either unavailable or undeliverable
 */
sealed class UpdateItemToolValue {
    /**
     * Both subclasses map to a value, so this is never null even though the type is nullable.
     */
    val toolValue: AnalyticsObject.ProductToolValue?
        get() = when (this) {
            is Unavailable -> AnalyticsObject.ProductToolValue.Unavailable
            is Undeliverable -> AnalyticsObject.ProductToolValue.Undeliverable
        }

    /**
     * Item is undeliverable
     */
    object Undeliverable : UpdateItemToolValue()

    /**
     * Item is unavailable
     */
    object Unavailable : UpdateItemToolValue()
}
