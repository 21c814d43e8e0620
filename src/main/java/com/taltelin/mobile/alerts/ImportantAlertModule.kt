package com.taltelin.mobile.alerts

import com.taltelin.mobile.configuration.ConfigurationComponent

import dagger.Module
import dagger.Provides

/**
 *  Dagger Module for the [ImportantAlertDataSource]
 */
@Module
class ImportantAlertModule {
    /**
     * Each injection gets a new data source, with no scope annotation, so no instance is shared
     * between injection sites.
     */
    @Provides
    fun provideImportantAlertDataSource(configurationComponent: ConfigurationComponent) =
        ImportantAlertDataSource(configurationComponent)
}
