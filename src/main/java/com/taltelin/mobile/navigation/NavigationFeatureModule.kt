package com.taltelin.mobile.navigation

import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.navigation.bottomnavigation.BottomNavigationFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The navigation feature for the application component: the navigation graph and the injectors
 * of the navigation drawer and the bottom navigation bar, which the menu screens host.
 */
@Module(includes = [NavigationModule::class])
abstract class NavigationFeatureModule {

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeNavigationDrawerFragment(): NavigationDrawerFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeBottomNavigationFragment(): BottomNavigationFragment
}
