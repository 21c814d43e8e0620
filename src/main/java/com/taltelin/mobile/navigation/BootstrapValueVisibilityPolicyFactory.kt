package com.taltelin.mobile.navigation

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent

import javax.inject.Inject

/**
 * This factory instantiates instances of [BootstrapValueVisibilityPolicy].
 *
 *
 * @property configurationComponent This contains static values from the bootstrap configuration
 */
class BootstrapValueVisibilityPolicyFactory @Inject constructor(
    private val configurationComponent: ConfigurationComponent
) {
    /**
     * Constructs a new [BootstrapValueVisibilityPolicy] for the given features and
     * returns the result.
     *
     * @param features A vararg of [BootstrapFeature] whose bootstrap values must all be present
     * for the [BootstrapValueVisibilityPolicy] to be visible.
     *
     * @return The constructed [BootstrapValueVisibilityPolicy]
     */
    operator fun get(vararg features: BootstrapFeature): BootstrapValueVisibilityPolicy =
        BootstrapValueVisibilityPolicy(configurationComponent, *features)
}
