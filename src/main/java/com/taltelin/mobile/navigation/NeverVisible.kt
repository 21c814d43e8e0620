package com.taltelin.mobile.navigation

/**
 * Policy for items that are never shown in any menu.
 */
object NeverVisible : VisibilityPolicy {
    override val visible: Boolean = false
}
