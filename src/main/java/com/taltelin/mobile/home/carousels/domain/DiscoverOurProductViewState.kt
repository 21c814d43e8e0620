package com.taltelin.mobile.home.carousels.domain

/**
 * A class which has information about what has been passed into
 *  the discover our products view
 */
internal data class DiscoverOurProductViewState(
    val state: DiscoverOurProductState,
    val actionText: String
)
