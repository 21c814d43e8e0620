package com.taltelin.mobile.singlesignon.di

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.singlesignon.auth.SSOAccountManagerService
import com.taltelin.mobile.singlesignon.ui.SSOActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * The SSO bindings: injectors for [SSOActivity] and [SSOAccountManagerService].
 */
@Module(includes = [SSOAuthModule::class])
abstract class SSOModule {

    /**
     * See [SSOActivity]
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [SSOActivityComponentModule::class])
    abstract fun contributeSSOActivityInjector(): SSOActivity

    /**
     * See [SSOAccountManagerService]
     */
    @ContributesAndroidInjector
    abstract fun contributeSSOAccountManagerServiceInjector(): SSOAccountManagerService
}
