package com.taltelin.mobile.analyticsmanager.usageanalytics.dagger

import com.taltelin.mobile.analyticsmanager.AnalyticsManagerService
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Contributes the Android injector for the AnalyticsManagerService
 */
@Module
abstract class AnalyticsManagerModule {

    /**
     * Dagger generates a subcomponent for the service, and the objects listed in
     * UsageAnalyticsModule are only injectable inside that subcomponent.
     */
    @ContributesAndroidInjector(
        modules = [
            UsageAnalyticsModule::class
        ]
    )
    /**
     * The returned type decides which Android component this injector serves; the function name
     * has no effect.
     */
    abstract fun contributeAnalyticsManagerServer(): AnalyticsManagerService
}
