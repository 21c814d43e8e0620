package com.taltelin.mobile.navigation

/**
 * Facility for creating a simplified [VisibilityPolicy] when creating [NavItem]s.
 *
 * [VisibilityPolicy] objects are used within the [NavItem] class to indicate the circumstances
 * under which the nav menu item should be visible or hidden.
 *
 * This object indicates the [NavItem] should always be visible.
 */
object AlwaysVisible : VisibilityPolicy {
    /**
     * Fixed at true, so any nav item using this policy is never hidden.
     */
    private val visibility = true

    override val visible: Boolean
        get() = visibility
}
