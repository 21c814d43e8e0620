package com.taltelin.mobile.navigation

/**
 * A [Selectable] value, one that may or may not be selected.
 */
data class Selectable<T>(
    val it: T,
    val selected: Boolean
)
