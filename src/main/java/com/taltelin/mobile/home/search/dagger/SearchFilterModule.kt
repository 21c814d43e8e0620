/*
 * Declares Dagger Android injectors for the two filter screens. Each screen gets its own
 * subcomponent that installs SearchPresenterProviderModule, so each builds its presenter bindings
 * in a separate graph.
 */
package com.taltelin.mobile.home.search.dagger

import com.taltelin.mobile.home.search.filter.DepartmentsFilterActivity
import com.taltelin.mobile.home.search.filter.FilterSearchItemsActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The Android injectors of the search results' filter screens, with their presenters.
 */
@Module
abstract class SearchFilterModule {

    @ContributesAndroidInjector(modules = [SearchPresenterProviderModule::class])
    abstract fun contributeFilterSearchItemsActivity(): FilterSearchItemsActivity

    @ContributesAndroidInjector(modules = [SearchPresenterProviderModule::class])
    abstract fun contributeDepartmentsFilterActivity(): DepartmentsFilterActivity
}
