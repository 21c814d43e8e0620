package com.taltelin.mobile.navigation

/**
 * Text and description are read even when isShown is false, so both need a value at all times.
 */
interface BadgeStrategy {
    val contentDescription: String
    val text: String
    val isShown: Boolean
}
