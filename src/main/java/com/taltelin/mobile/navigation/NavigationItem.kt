package com.taltelin.mobile.navigation

import androidx.annotation.IdRes

/**
 * Visibility defaults to always shown, with no badge and no URL slug.
 */
internal data class NavigationItem(
    @IdRes override val id: Int,
    override val launchStrategy: LaunchStrategy,
    override val visibilityPolicy: VisibilityPolicy = AlwaysVisible,
    override val urlSlug: String? = null,
    override val badgeStrategy: BadgeStrategy = NoBadge
) : NavItem
