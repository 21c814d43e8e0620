package com.taltelin.mobile.home.carousels.domain

/**
 * Represents state of Discover Our Products View
 */
internal enum class DiscoverOurProductState {

    /**
     * LOADING is also the fallback state the view model posts for any state it has no specific
     * branch for.
     */
    LOADING,
    START_MY_CART,
    SALES_ITEM,
    REGULARS,
}
