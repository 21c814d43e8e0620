package com.taltelin.mobile.singlesignon.util

import android.accounts.AccountManager
import android.annotation.SuppressLint
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.singlesignon.auth.AccountManagerInteractor
import javax.inject.Inject

/**
 * A utility class used to get the SingleSignOn configurations from the Bootstrap payload
 */
class SSOUtil @Inject constructor(
    private val configurationComponent: ConfigurationComponent
) {

    /**
     * Read once when the instance is built, so a later change to the Bootstrap flag is not seen by
     * this instance.
     */
    val isSSOEnabled: Boolean = configurationComponent.isBootstrapFeatureEnabled(
        BootstrapFeatureWrapper.BootstrapFeature.SCANBAGGO_SINGLESIGNON
    )

    /**
     * Get the package visibility map, with the Bootstrap packages added as visible when SSO is enabled
     */
    @SuppressLint("InlinedApi")
    fun getAccountManagerPackageVisibilityMap(): Map<String, Int>? =
        getBasePackages()?.toMutableMap()?.apply {
            // When SSO is disabled the map holds only the base entries; Bootstrap packages are
            // never added.
            if (isSSOEnabled) {
                // Bootstrap entries override base entries with the same package name. The split
                // does not trim, so "a, b" yields " b", and an empty value yields one empty
                // package name.
                getBootstrapPackages().forEach {
                    // A null base map makes the whole result null, so no Bootstrap packages are
                    // returned then either.
                    this[it] = AccountManager.VISIBILITY_VISIBLE
                }
            }
        }

    /**
     * Get the base map which includes the default singleSignOn configs and not including the ones
     * from the Bootstrap
     */
    private fun getBasePackages(): Map<String, Int>? =
        AccountManagerInteractor.ACCOUNT_MANAGER_PACKAGE_VISIBILITY

    /**
     * Get the comma separated list of packages from the Bootstrap
     */
    private fun getBootstrapPackages(): List<String> =
        configurationComponent.getBootstrapFeatureValue(
            BootstrapFeatureWrapper.BootstrapFeature.SCANBAGGO_SINGLESIGNON
        )?.split(",") ?: listOf()
}
