package com.taltelin.mobile.home.carousels.di

import com.taltelin.mobile.cart.config.CartModule
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.digitalcoupons.ui.di.CouponCarouselModule
import com.taltelin.mobile.digitalcoupons.ui.view.CouponCarouselFragment
import com.taltelin.mobile.favorites.di.FavoritesModule
import com.taltelin.mobile.favorites.view.ui.FavoritesCarouselFragment
import com.taltelin.mobile.home.carousels.CarouselFragment
import com.taltelin.mobile.home.carousels.DiscoverOurProductsFragment
import com.taltelin.mobile.home.carousels.WaysToSaveFragment
import com.taltelin.mobile.home.carousels.weeklyads.WeeklyAdsCarouselFragment
import com.taltelin.mobile.home.hero.HomeScreenHeroFragment
import com.taltelin.mobile.home.pickup.reminder.di.module.PostOrderReminderModule
import com.taltelin.mobile.home.pickup.reminder.view.PostOrderNotificationFragment
import com.taltelin.mobile.home.views.di.HeroModule
import com.taltelin.mobile.saleitems.di.SaleItemsModule
import com.taltelin.mobile.saleitems.view.ui.SaleItemsCarouselFragment
import com.taltelin.mobile.weeklyads.config.WeeklyAdCircularsModule

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dependency Injection Module for all fragments associated with the
 * Home screen.
 */
@Module(includes = [
    CarouselModule::class,
    CouponCarouselModule::class,
    FavoritesModule::class,
    SaleItemsModule::class,
    CartModule::class,
    HeroModule::class,
    PostOrderReminderModule::class
])
/**
 * Each contributor generates a fragment-scoped subcomponent so these fragments can be injected,
 * reaching the included modules' bindings.
 */
abstract class HomeScreenModule {

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeCarouselFragmentInjector(): CarouselFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeFavoritesCarouselFragmentInjector(): FavoritesCarouselFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSaleItemsCarouselFragmentInjector(): SaleItemsCarouselFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeCouponCarouselFragmentInjector(): CouponCarouselFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeHeroFragmentInjector(): HomeScreenHeroFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributePostOrderNotificationFragment(): PostOrderNotificationFragment

    /**
     * WeeklyAdCircularsModule is installed only in this fragment's subcomponent, so its bindings
     * are not visible to the other home fragments.
     */
    @FragmentScope
    @ContributesAndroidInjector(
        modules = [
            WeeklyAdCircularsModule::class
        ]
    )
    abstract fun contributeWeeklyAdsCarouselFragmentInjector(): WeeklyAdsCarouselFragment

    /**
     * Empty parentheses are the same as no arguments: no extra modules beyond those included
     * above.
     */
    @FragmentScope
    @ContributesAndroidInjector()
    abstract fun contributeDiscoverProductsFragmentInjector(): DiscoverOurProductsFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeWaysToSaveFragmentInjector(): WaysToSaveFragment
}
