package com.taltelin.mobile.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Helper class used to construct a [BottomNavigation] in the consuming app
 */
@Singleton
class BottomNavigation @Inject constructor(
    internal val items: Set<ProtoItem>
) {

    /**
     * Class [ProtoItem] describes a bottom navigation item that has not yet had a reference to
     * its corresponding [NavItem] assigned, but since all other attributes are known, this class
     * is used to keep a collection of those items
     *
     * @property navItemId is the ID of a corresponding [NavItem]
     * @property rank is the position in the navigation where this item should be placed (0-4)
     * @property iconResource is the resource ID of the icon to represent this item in the bottom navigation
     * @property titleResource is the string resource ID of the title of the bottom navigation item
     * @property visibilityPolicy is an optional property used to override the [NavItem]'s
     * default [VisibilityPolicy]
     */
    data class ProtoItem(
        val navItemId: Int,
        @IntRange(from = 0, to = 4) val rank: Int,
        @DrawableRes val iconResource: Int,
        @StringRes val titleResource: Int,
        val visibilityPolicy: VisibilityPolicy? = null
    ) {

        /**
         * creates a bottom navigation item by combining the protoItem with its corresponding
         * [NavItem]
         *
         * @param navItem this is the corresponding NavItem from the set of Nav Items
         */
        fun toBottomNavItem(navItem: NavItem): Item = Item(
            navItem = navItem,
            rank = rank,
            iconResource = iconResource,
            titleRes = titleResource,
            mVisibilityPolicy = visibilityPolicy
        )
    }

    /**
     * Data class used to identify the bottom navigation item
     *
     * class [Item] is used for items that are displayed as part of the bottom bar.
     * @property navItem is the associated nav item for this item
     * @property rank is the position in the navigation where this item should be placed (0-4)
     * @property iconResource is the resource ID of the icon to represent this item in the
     * bottom navigation
     * @property titleRes is the string resource ID of the title of the bottom navigation item
     * @property mVisibilityPolicy is an optional property that can be supplied to override the
     * default [VisibilityPolicy] of the [NavItem]'s
     */
    data class Item(
        val navItem: NavItem,
        @IntRange(from = 0, to = 4) val rank: Int,
        @DrawableRes val iconResource: Int,
        @StringRes val titleRes: Int,
        private val mVisibilityPolicy: VisibilityPolicy? = null
    ) : NavItem {

        /**
         * All other NavItem members delegate to the wrapped item, so an Item behaves as that item
         * everywhere except visibility.
         */
        override val urlSlug: String?
            get() = navItem.urlSlug

        /**
         * The id comes from the wrapped item, so an Item and its NavItem compare as the same
         * destination by id.
         */
        override val id: Int
            get() = navItem.id

        override val launchStrategy: LaunchStrategy
            get() = navItem.launchStrategy

        /**
         * The override wins when set; a null override falls back to the wrapped item's policy, so
         * each bottom-bar entry can hide or show independently.
         */
        override val visibilityPolicy: VisibilityPolicy
            get() = mVisibilityPolicy ?: navItem.visibilityPolicy

        override val badgeStrategy: BadgeStrategy
            get() = navItem.badgeStrategy
    }
}
