package com.taltelin.mobile.service

import com.taltelin.mobile.shoppinglist.di.AisleLocationModule
import com.taltelin.mobile.shoppinglist.service.AisleLocationFeedbackIntentService
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Including AisleLocationModule here makes its bindings available to the service injector
 * generated below.
 */
@Module(
    includes = [
        AisleLocationModule::class
    ]
)
internal abstract class AisleLocationFeedbackModule {
    @ContributesAndroidInjector
    abstract fun contributeAisleLocationFeedbackIntentService(): AisleLocationFeedbackIntentService
}
