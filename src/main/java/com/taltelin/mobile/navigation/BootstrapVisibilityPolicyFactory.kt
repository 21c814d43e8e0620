package com.taltelin.mobile.navigation

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent

import javax.inject.Inject

/**
 * This factory instantiates instances of [BootstrapVisibilityPolicy].
 *
 *
 * @property configuration This contains static values from the bootstrap configuration
 */
class BootstrapVisibilityPolicyFactory @Inject constructor(
    private val configuration: ConfigurationComponent
) {

    /**
     * Constructs a new [BootstrapVisibilityPolicy] for the given features and
     * returns the result.
     *
     * i.e. get(BootstrapFeature.A, BootstrapFeature.B, BootstrapFeature.C) = (true and true) and
     *                                                                        (true and true) and
     *                                                                        (true and true)
     *
     * @see getOr The OR variant of this method.
     *
     * @param features A vararg of [BootstrapFeature] for creating a one-to-one mapping of
     * boolean feature flags to a [BootstrapVisibilityPolicy].
     *
     * @return The constructed [BootstrapVisibilityPolicy]
     */
    operator fun get(vararg features: BootstrapFeature): BootstrapVisibilityPolicy =
        BootstrapVisibilityPolicy(configuration, features = *features)

    /**
     * Constructs a new [BootstrapVisibilityPolicy] for the given features and combine the
     * conditional flags using the OR operator.
     *
     * i.e. getOr(BootstrapFeature.A, BootstrapFeature.B, BootstrapFeature.C) = (true or true) or
     *                                                                          (true or true) or
     *                                                                          (true or true)
     *
     * @see get The AND variant of this method.
     *
     * @param features A vararg of [BootstrapFeature] for creating a one-to-one mapping of
     * boolean feature flags to a [BootstrapVisibilityPolicy].
     *
     * @return The constructed [BootstrapVisibilityPolicy]
     */
    fun getOr(
        vararg features: BootstrapFeature
    ): BootstrapVisibilityPolicy =
        BootstrapVisibilityPolicy(configuration, BootstrapVisibilityPolicy.Operation.OR, *features)
}
