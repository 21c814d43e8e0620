package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.analyticsmanager.usageanalytics.job.AnalyticsJobCreator
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent

import dagger.Module
import dagger.Provides

/**
 * Module used to provide {@link AnalyticsManager} instances when singleton is desired
 */
@Module
class AnalyticsManagerSingletonModule {

    @Provides
    fun provideSingletonAnalyticsManager(
        kontext: TaltelinContext,
        appEnvironment: ApplicationEnvironmentComponent,
        config: ConfigurationClient,
        jobCreator: AnalyticsJobCreator
    ): AnalyticsManager {
        // Every call returns the same shared instance, so this provider yields a singleton even
        // without a scope annotation.
        return createOnce(kontext, appEnvironment, config, jobCreator)
    }

    companion object {
        /**
         * The singleton instance of {@link AnalyticsManager}
         */
        private var instance: AnalyticsManager? = null

        /**
         * Returns an existing {@link AnalyticsManager} instance or sets up a new one if one does not
         * already exist.
         *
         * @param kontext The {@link TaltelinContext} to use when reading data
         * @param appEnvironment the app environment to use when creating the config endpoints
         * @param config The {@link ConfigurationClient} to use when reading data.
         * @param jobCreator The {@link AnalyticsJobCreator} to use when
         * creating jobs.
         * @return an instance of {@link AnalyticsManager}
         */
        fun createOnce(
            kontext: TaltelinContext,
            appEnvironment: ApplicationEnvironmentComponent,
            config: ConfigurationClient,
            jobCreator: AnalyticsJobCreator
        ): AnalyticsManager {
            // The check and assignment are not synchronized; concurrent first calls may each build
            // an AnalyticsManager. Arguments passed after the first creation are ignored, so later
            // contexts or configs never reach the existing instance.
            if (instance == null) {
                instance = AnalyticsManager(kontext, appEnvironment, config, jobCreator)
            }
            // The cast cannot fail, because instance was set just above if it was null.
            return instance as AnalyticsManager
        }
    }
}
