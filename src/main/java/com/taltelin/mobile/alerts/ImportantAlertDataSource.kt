package com.taltelin.mobile.alerts

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent

import javax.inject.Inject

/**
 * This class retrieves the important alert from the bootstrap configuration.
 */
class ImportantAlertDataSource @Inject constructor(
    private val configurationComponent: ConfigurationComponent
) {
    /**
     * Returns the home alert message from the bootstrap configuration.
     */
    fun importantAlert(): String? = configurationComponent
        .getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.HOME_ALERT_MESSAGE)
}
