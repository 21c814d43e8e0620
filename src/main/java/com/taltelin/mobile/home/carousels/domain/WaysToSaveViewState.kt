package com.taltelin.mobile.home.carousels.domain

/**
 * A class which has information about what has been passed into
 *  the way to save view
 */
internal data class WaysToSaveViewState(
    val state: WaysToSaveState,
    val actionText: String
)
