package com.taltelin.mobile.navigation

import android.content.Context

import com.taltelin.mobile.configuration.ConfigurationComponent

import dagger.Reusable

import javax.inject.Inject

/**
 * This [CustomTabLaunchStrategy] implementation uses the url declared in bootstrap to launch
 * the custom tab.
 *
 */
@Reusable
class BootstrapCustomTabLaunchStrategy @Inject constructor(
    context: Context,
    private val configurationComponent: ConfigurationComponent
) : CustomTabLaunchStrategy(context) {

    /**
     * Only valid for items that are an ExternalBootstrapLink; any other NavItem makes the cast
     * throw ClassCastException.
     */
    override fun buildUrl(it: NavItem): String =
        configurationComponent.getBootstrapFeatureValue((it as ExternalBootstrapLink).bootstrapFeature)
}
