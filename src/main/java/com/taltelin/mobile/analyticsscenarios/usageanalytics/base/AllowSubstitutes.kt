package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Represents whether a product can be substituted if unavailable
 */
sealed class AllowSubstitutes {
    /**
     * Exhaustive over both subclasses, so a new subclass will not compile until it is given a
     * value here, e.g. Allow gives "subs:true".
     */
    val value: String
        get() = when (this) {
            is Allow -> "subs:true"
            is DoNotAllow -> "subs:false"
        }

    /**
     * Product can be substituted if unavailable
     */
    object Allow : AllowSubstitutes()

    /**
     * Product cannot be substituted if unavailable
     */
    object DoNotAllow : AllowSubstitutes()
}
