package com.taltelin.mobile.deeplink

import android.content.Context
import android.content.Intent

import com.taltelin.fragments.common.FeatureLauncher
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.myaccount.advertising_options.AdvertisingSettingsActivity

class SettingsFeatureNavigator(private val analyticsData: Map<String, String>?) {
    /**
     * Helper method to route to the correct feature within the Settings nested fragment hierarchy.
     */
    fun navigateToSettingsFeature(
        context: Context,
        taltelinContext: TaltelinContext,
        navigationItem: ApplicationNavigationItem,
        extraRootedFeature: String?
    ) {
        // A null or whitespace-only feature opens the navigation item itself; any other value
        // never reaches that launch.
        if (extraRootedFeature != null && extraRootedFeature.trim { it <= ' ' }.isNotEmpty()) {
            // Only "PBAP", case-insensitive, with the bootstrap flag on, starts a screen; other
            // values or a disabled flag start nothing.
            if (extraRootedFeature.equals(
                    PBAP,
                    ignoreCase = true
                ) && ConfigurationClient.isBootstrapFeatureEnabled(
                    taltelinContext,
                    BootstrapFeatureWrapper.BootstrapFeature.PBAP_FEATURE_ID
                )
            ) {
                launchPBAPFeature(context)
            }
        } else {
            FeatureLauncher.launch(
                context,
                taltelinContext,
                navigationItem.getId(),
                true
            )
        }
    }

    private fun launchPBAPFeature(context: Context) {
        val intent = AdvertisingSettingsActivity.buildIntent(context)
        // Every launch from here is tagged as a tap, whether or not analytics data was supplied.
        intent.putExtra("shareMediumRaw", "tap")
        analyticsData?.let { analyticsData ->
            val itemIndex = analyticsData["itemIndex"]
            val exitLink = analyticsData["exitLink"]
            val usageContext = analyticsData["usageContext"]

            // only pass exit link when one was provided
            exitLink?.let {
                intent.putExtra("exitLink", exitLink)
            }

            // Component name and usage context are added only when an item index exists;
            // usageContext may still be null there.
            itemIndex?.let {
                intent.putExtra("componentName", "home hero")
                intent.putExtra("usageContext", usageContext)
                intent.putExtra("itemIndex", itemIndex)
            }
        }

        context.startActivity(intent)
    }

    companion object {
        private const val PBAP = "PBAP"
    }
}
