package com.taltelin.mobile.navigation

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper

/**
 * Specific [ExternalLink] associated with the bootstrap feature [bootstrapFeature]
 *
 */
internal class ExternalBootstrapLink(
    navigationItem: NavigationItem,
    val bootstrapFeature: BootstrapFeatureWrapper.BootstrapFeature
) : ExternalLink(navigationItem, 0)
