package com.taltelin.mobile.navigation

/**
 * Badge that is never shown; both strings stay empty.
 */
object NoBadge : BadgeStrategy {
    override val isShown: Boolean = false
    override val text: String = ""
    override val contentDescription: String = ""
}
