package com.taltelin.mobile.favorites.di

import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity
import com.taltelin.mobile.favorites.view.ui.FavoritesFragment
import com.taltelin.mobile.itemcache.dagger.ItemCacheModule
import com.taltelin.mobile.itemcache.service.ItemCacheIntentService
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Module that contains the Android Injector Builders for Favorites feature.
 */
@Module
abstract class FavoritesFeatureModule {

    /**
    * Android Injector for FavoritesActivity
    */
    @ContributesAndroidInjector(
            modules = [
                FavoritesModule::class
            ])
    /**
     * Generates a subcomponent for FavoritesActivity with FavoritesModule, so FavoritesViewModel
     * is in its ViewModel map.
     */
    abstract fun contributeFavoritesActivityInjector(): FavoritesActivity

    /**
     * Android Injector for FavoritesFragment
     */
    @FragmentScope
    @ContributesAndroidInjector(
            modules = [
                FavoritesModule::class
            ])
    /**
     * The fragment gets its own FragmentScope subcomponent with the same ViewModel binding as the
     * activity.
     */
    abstract fun contributeFavoritesFragmentInjector(): FavoritesFragment

    /**
     * Android Injector for ItemCacheIntentService
     */
    @FragmentScope
    @ContributesAndroidInjector(
            modules = [
                ItemCacheModule::class
            ])
    /**
     * The service is injected through ItemCacheModule in a FragmentScope subcomponent, with no
     * FavoritesModule bindings.
     */
    abstract fun contributeItemCacheIntentServiceInjector(): ItemCacheIntentService
}
