package com.taltelin.mobile.home.carousels.domain

/**
 * Represents state of the Ways to Save view: which of its pages is shown.
 */
internal enum class WaysToSaveState {

    /**
     * LOADING is also the fallback state the view model posts for any state it has no specific
     * branch for.
     */
    LOADING,
    WEEKLY_ADS,
    COUPONS,
}
