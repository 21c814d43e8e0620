package com.taltelin.mobile.navigation

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import javax.inject.Inject

/**
 * Factory for [InverseBootstrapVisibilityPolicy]
 *
 */
internal class InverseBootstrapVisibilityPolicyFactory @Inject constructor(
    private val configuration: ConfigurationComponent
) {
    /**
     * Spreads the vararg through unchanged so the policy sees the same feature list the caller
     * gave.
     */
    fun get(vararg disabledFeatures: BootstrapFeatureWrapper.BootstrapFeature) =
        InverseBootstrapVisibilityPolicy(configuration, *disabledFeatures)
}
