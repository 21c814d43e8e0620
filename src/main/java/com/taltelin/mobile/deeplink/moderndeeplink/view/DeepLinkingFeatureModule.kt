package com.taltelin.mobile.deeplink.moderndeeplink.view

import com.taltelin.mobile.navigation.NavigationModule
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class DeepLinkingFeatureModule {

    /**
     * Creates a per-activity subcomponent for DeepLinkingActivity that includes NavigationModule
     * and DeepLinkingModule. Every binding the activity injects must therefore come from these
     * modules or the parent component.
     */
    @ContributesAndroidInjector(modules = [NavigationModule::class, DeepLinkingModule::class])
    abstract fun contributeDeepLinkingActivity(): DeepLinkingActivity
}
