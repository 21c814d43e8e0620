package com.taltelin.mobile.yellowtag.ui.controller

import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.instore.dagger.InStoreModule
import com.taltelin.mobile.navigation.NavigationModule
import com.taltelin.mobile.saleitems.di.SaleItemsModule
import com.taltelin.mobile.yellowtag.YellowTagModule
import com.taltelin.mobile.yellowtag.service.YellowTagDownloadIntentService
import com.taltelin.mobile.yellowtag.ui.YellowTagItemsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger module for Sale items feature
 */
@Module
abstract class SaleItemsFeatureModule {

    /**
     * Activity to show the Yellow Tag sale items
     */
    @ContributesAndroidInjector(modules = [NavigationModule::class, InStoreModule::class])
    abstract fun contributeYellowTagItemsActivity(): YellowTagItemsActivity

    /**
     * SignInDelegateActivity to manage login state for Yellow Tag items
     */
    @ContributesAndroidInjector(modules = [NavigationModule::class])
    abstract fun contributeYellowTagSignInDelegateActivity(): YellowTagSignInDelegateActivity

    /**
     * Contributing yellow tag fragment of Sale Items FeatureModule
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [SaleItemsModule::class])
    abstract fun contributeYellowTagItemsFragmentInjector(): YellowTagItemsFragment

    /**
     * Contributing yellow tag module to the DownloadIntent Service
     */
    @ContributesAndroidInjector(
        modules = [
            YellowTagModule::class
        ]
    )
    /**
     * The service subcomponent gets YellowTagModule only, so everything the fetcher needs beyond
     * it must come from the parent graph.
     */
    abstract fun contributeYellowTagDownloadIntentServiceInjector(): YellowTagDownloadIntentService
}
