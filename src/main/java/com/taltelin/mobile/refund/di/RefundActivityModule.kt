package com.taltelin.mobile.refund.di

import com.taltelin.mobile.dagger.ActivityScope
import com.taltelin.mobile.refund.RefundActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Installs RefundModule in the activity's injector, so its fragment injectors are children of the
 * activity scope.
 */
@Module
abstract class RefundActivityModule {

    @ActivityScope
    @ContributesAndroidInjector(modules = [RefundModule::class])
    abstract fun contributeRefundActivityInjector(): RefundActivity
}
