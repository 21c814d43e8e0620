package com.taltelin.mobile.navigation

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationComponent

import javax.inject.Inject

/**
 * [VisibilityPolicy] for checking if a bootstrap feature value is present.
 *
 * @property configurationComponent This contains static values from the bootstrap configuration
 * @property features Bootstrap feature.
 */
class BootstrapValueVisibilityPolicy @Inject constructor(
    private val configurationComponent: ConfigurationComponent,
    private vararg val features: BootstrapFeature
) : VisibilityPolicy {

    /**
     * Every feature needs a non-blank value; a null or whitespace-only value hides the item. With
     * no features the fold returns true.
     */
    override val visible: Boolean
        get() = features.fold(true) { acc: Boolean, feature: BootstrapFeature ->
            acc && configurationComponent.getBootstrapFeatureValue(feature)?.isNotBlank() == true
        }
}
