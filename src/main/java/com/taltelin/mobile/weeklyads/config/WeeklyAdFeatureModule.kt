/*
 * Registers a Dagger Android injector for each weekly ad activity and fragment and for the items
 * intent service, each in its own subcomponent. Fragments get fragment scope, and activities other
 * than the sign-in delegate get activity scope; the service and the sign-in delegate have no
 * scope. Subcomponents that list WeeklyAdsModule get the weekly ad data bindings, and those that
 * list WeeklyAdCircularsModule also get the circulars view model in their ViewModel map.
 */
package com.taltelin.mobile.weeklyads.config

import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.circular.view.WeeklyAdPrintViewFragment
import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.dagger.FragmentScope
import com.taltelin.mobile.navigation.NavigationModule
import com.taltelin.mobile.weeklyads.service.WeeklyAdItemsIntentService
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemsTabActivity
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdSignInDelegateActivity
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdFlyerFragment
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemDetailDialogFragment
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The Android injectors of the weekly ad feature: its screens, fragments and items service.
 */
@Module
abstract class WeeklyAdFeatureModule {

    @FragmentScope
    @ContributesAndroidInjector(modules = [WeeklyAdsModule::class])
    abstract fun contributeWeeklyAdFlyerFragment(): WeeklyAdFlyerFragment

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeWeeklyAdItemDetailActivity(): WeeklyAdItemDetailActivity

    /**
     * Lists WeeklyAdsModule although WeeklyAdCircularsModule already includes it; Dagger collects
     * a component's modules as a set, so the module is installed once.
     */
    @FragmentScope
    @ContributesAndroidInjector(modules = [WeeklyAdsModule::class, WeeklyAdCircularsModule::class])
    abstract fun contributeWeeklyAdItemDetailDialogFragment(): WeeklyAdItemDetailDialogFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [WeeklyAdsModule::class])
    abstract fun contributeWeeklyAdItemsFragment(): WeeklyAdItemsFragment

    /**
     * The service gets the same weekly ad bindings as the item fragments, but no scope annotation.
     */
    @ContributesAndroidInjector(modules = [WeeklyAdsModule::class])
    abstract fun contributeWeeklyAdItemsIntentService(): WeeklyAdItemsIntentService

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeWeeklyAdItemsTabActivity(): WeeklyAdItemsTabActivity

    @FragmentScope
    @ContributesAndroidInjector(modules = [WeeklyAdCircularsModule::class])
    abstract fun contributeWeeklyAdPrintViewFragment(): WeeklyAdPrintViewFragment

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeWeeklyAdCircularsActivity(): WeeklyAdCircularsActivity

    /**
     * Gets only the navigation bindings, from NavigationModule, and no scope.
     */
    @ContributesAndroidInjector(modules = [NavigationModule::class])
    abstract fun contributeWeeklyAdSignInDelegateActivity(): WeeklyAdSignInDelegateActivity
}
