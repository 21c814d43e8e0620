package com.taltelin.mobile.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds the collection of [NavigationMenu.ProtoItem]s that may be shown in the navigation menu.
 */
@Singleton
public class NavigationMenu @Inject constructor(
    /**
     * A set of all possible [ProtoItem]s.
     */
    public val items: Set<@JvmSuppressWildcards ProtoItem>
) {
    /**
     * Represents a possible navigation item and its relevant attributes.
     */
    public data class Item(
        /**
         * A reference to the "real" [NavItem].
         */
        val navItem: NavItem,

        /**
         * Which [Group] this item belongs to.
         */
        val group: Group,

        /**
         * Determines the ranking of the items.
         */
        @IntRange(from = 0)
        val rank: Int,

        /**
         * Used to determine the item's title. Should only ever be referenced from a resources id.
         */
        @StringRes
        val titleRes: Int,

        /**
         * Used to determine the item's default icon. Should only ever be referenced from a
         * resources id (i.e. R.drawable...). If for some reason no icon is needed, leave it null.
         */
        @DrawableRes
        val iconResource: Int? = null,

        /**
         * Provide a short description that summarizes what the user should expect
         * to see once launched. Not all items need this. You should only ever reference a
         * string resource if provided.
         */
        @StringRes
        val descriptionRes: Int? = null
    ): NavItem by navItem

    /**
     * Represents a possible navigation item referenced by its [NavItem] id, before it is
     * resolved into an [Item].
     */
    public data class ProtoItem(
        /**
         * The id of the [NavItem].
         */
        val navItemId: Int,

        /**
         * Which [Group] this item belongs to.
         */
        val group: Group,

        /**
         * Determines the ranking of the items.
         */
        @IntRange(from = 0)
        val rank: Int,

        /**
         * Used to determine the item's title. Should only ever be referenced from a resources id.
         */
        @StringRes
        val titleRes: Int,

        /**
         * Used to determine the item's default icon. Should only ever be referenced from a
         * resources id (i.e. R.drawable...). If for some reason no icon is needed, leave it null.
         */
        @DrawableRes
        val iconResource: Int? = null,

        /**
         * Provide a short description that summarizes what the user should expect
         * to see once launched. Not all items need this. You should only ever reference a
         * string resource if provided.
         */
        @StringRes
        val descriptionRes: Int? = null
    ) {
        /**
         * Copies every field of this ProtoItem onto the resolved Item and adds nothing else, so
         * changing a field here means changing Item's constructor too. The caller must supply the
         * NavItem that matches navItemId, because this method never checks the two against each
         * other. The returned Item also exposes NavItem's members, since Item implements NavItem
         * by delegating to it.
         */
        public fun toNavigationMenuItem(navItem: NavItem): Item =
            Item(navItem, group, rank, titleRes, iconResource, descriptionRes)
    }
}
