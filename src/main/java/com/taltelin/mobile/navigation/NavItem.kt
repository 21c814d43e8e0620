package com.taltelin.mobile.navigation

/**
 * id is compared against the selected item's id to skip relaunching the current screen.
 */
interface NavItem {
    val id: Int

    /**
     * The url slug
     */
    val urlSlug: String?

    /**
     * Strategy describing how to launch this NavItem
     */
    val launchStrategy: LaunchStrategy

    /**
     * Strategy to see if and what badge this item should show
     */
    val badgeStrategy: BadgeStrategy

    /**
     * Policy to describing the visibility of the item
     */
    val visibilityPolicy: VisibilityPolicy
}
