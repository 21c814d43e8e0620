/*
 * Declares Dagger Android injectors. The home search activity gets a subcomponent with the search
 * history and cart repository modules installed. The predictive options fragment gets one with no
 * extra modules.
 */
package com.taltelin.mobile.home.search.dagger

import com.taltelin.mobile.cart.config.CartRepositoryModule
import com.taltelin.mobile.home.search.HomeSearchComponentActivity
import com.taltelin.mobile.searchhistory.dagger.SearchHistoryModule
import com.taltelin.mobile.searchhistory.view.PredictiveTextOptionsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The Android injectors of the home search screen and of its predictive options fragment.
 */
@Module
abstract class HomeSearchComponentActivityModule {

    /**
     * Bindings of these two modules are visible only inside this activity's subcomponent.
     */
    @ContributesAndroidInjector(modules = [SearchHistoryModule::class, CartRepositoryModule::class])
    abstract fun contributeHomeSearchComponentActivity(): HomeSearchComponentActivity

    @ContributesAndroidInjector
    abstract fun contributePredictiveTextOptionsFragment(): PredictiveTextOptionsFragment
}
