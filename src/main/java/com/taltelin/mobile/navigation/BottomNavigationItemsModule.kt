package com.taltelin.mobile.navigation

import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.R
import com.taltelin.mobile.navigation.BottomNavigation.ProtoItem
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet

/**
 * The items of the bottom navigation bar, one per rank from 0 to 4 (the bar has five slots).
 * Each names its [NavItem] by id; an item without its own visibility policy follows its
 * [NavItem]'s, so the cart shows only where the cart is on.
 */
@Module
class BottomNavigationItemsModule {

    @Provides
    @IntoSet
    fun provideHome(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.HOME,
            rank = 0,
            iconResource = R.drawable.kds_icons_home,
            titleResource = R.string.bottom_nav_home
        )

    @Provides
    @IntoSet
    fun provideWeeklyAd(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.WEEKLY_AD,
            rank = 1,
            iconResource = R.drawable.kds_icons_weekly_ad,
            titleResource = R.string.bottom_nav_weekly_ad
        )

    @Provides
    @IntoSet
    fun provideCoupons(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.COUPONS,
            rank = 2,
            iconResource = R.drawable.kds_icons_coupons,
            titleResource = R.string.bottom_nav_coupons
        )

    @Provides
    @IntoSet
    fun provideLists(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.LISTS,
            rank = 3,
            iconResource = R.drawable.kds_icons_shopping_list,
            titleResource = R.string.bottom_nav_lists
        )

    @Provides
    @IntoSet
    fun provideCart(): ProtoItem =
        ProtoItem(
            navItemId = ApplicationNavigationItem.CART,
            rank = 4,
            iconResource = R.drawable.kds_icons_cart,
            titleResource = R.string.bottom_nav_cart
        )
}
