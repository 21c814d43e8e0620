/*
 * Declares a Dagger Android injector for each of the two search activities, neither with modules
 * of its own. Including SearchFilterModule adds the filter screens' injectors to the same graph.
 */
package com.taltelin.mobile.home.search.dagger

import com.taltelin.mobile.home.search.ModifyOrderSearchActivity
import com.taltelin.mobile.home.search.SearchComponentActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The Android injectors of the search screens.
 */
@Module(includes = [SearchFilterModule::class])
abstract class SearchFeatureModule {

    @ContributesAndroidInjector
    abstract fun contributeSearchActivity(): SearchComponentActivity

    @ContributesAndroidInjector
    abstract fun contributeModifyOrderSearchActivity(): ModifyOrderSearchActivity
}
