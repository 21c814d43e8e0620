package com.taltelin.mobile.loading

import com.taltelin.mobile.dagger.ActivityScope

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Dagger module exposing activity injector for Loading Activity that can perform dependency
 * injection based on what was declared in the component.
 *
 * NOTE: Dagger Android Module
 */
@Module
abstract class LoadingFeatureModule {

    /**
     * Generates a subcomponent so LoadingActivity can be injected, scoped to the activity's
     * lifetime.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun contributeLoadingActivity(): LoadingActivity
}
