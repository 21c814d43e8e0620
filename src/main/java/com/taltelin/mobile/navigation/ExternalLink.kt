package com.taltelin.mobile.navigation

import androidx.annotation.StringRes

/**
 * [NavItem] that is an external link and needs to have a URL
 *
 */
internal open class ExternalLink(
    private val navigationItem: NavigationItem,
    @StringRes val url: Int
) : NavItem {

    /**
     * Every member delegates to the wrapped navigation item, so only the url resource is added
     * here.
     */
    override val id: Int
        get() = navigationItem.id

    override val urlSlug: String?
        get() = navigationItem.urlSlug

    override val launchStrategy: LaunchStrategy
        get() = navigationItem.launchStrategy

    override val badgeStrategy: BadgeStrategy
        get() = navigationItem.badgeStrategy

    override val visibilityPolicy: VisibilityPolicy
        get() = navigationItem.visibilityPolicy
}
