package com.taltelin.mobile.navigation

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import javax.inject.Inject

/**
 * Specific [VisibilityPolicy] that makes the feature visible only if bootstrap features
 * [disabledFeatures] aren't enabled
 *
 */
internal class InverseBootstrapVisibilityPolicy @Inject constructor(
    private val configuration: ConfigurationComponent,
    private vararg val disabledFeatures: BootstrapFeatureWrapper.BootstrapFeature
) : VisibilityPolicy {

    /**
     * With no features passed, all() returns true, so the item is visible; any single enabled
     * feature hides it.
     */
    override val visible get() = disabledFeatures.all { !configuration.isBootstrapFeatureEnabled(it) }
}
