/*
 * Opens the single sign-on screen for sso app links and sends any other URI to home. getRoute
 * replaces a missing URI with Uri.EMPTY. buildDeeplinkIntent then lowercases the whole URI for
 * matching only and reads the appId and returnUrl query parameters from the original. Visibility
 * comes from the SCANBAGGO_SINGLESIGNON bootstrap feature, not from a navigation item.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.singlesignon.ui.SSOActivity

/**
 * Routes sso app links to the single sign-on screen
 */
class SingleSignOnRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
        TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override fun loadMatcher() {
        // Only the authority is registered, with null as the second argument, under SSO_ROUTE_ID.
        addAppUriToLoader(SSO_AUTHORITY, null, SSO_ROUTE_ID)
    }

    override val isFeatureVisible: Boolean get() {
        return ConfigurationClient.isBootstrapFeatureEnabled(
                mTaltelinContext,
                BootstrapFeatureWrapper.BootstrapFeature.SCANBAGGO_SINGLESIGNON)
    }

    public override fun getRoute(intent: Intent): Intent {
        // A null URI becomes Uri.EMPTY so that the non-null parameter of buildDeeplinkIntent
        // holds.
        val data = intent.data ?: Uri.EMPTY

        return buildDeeplinkIntent(data)
    }

    /**
     * Helper method to take deeplink intent data and create a [Intent]
     *
     * @param uri the intent data
     * @return a non null [Intent]
     */
    private fun buildDeeplinkIntent(uri: Uri): Intent {
        // Matching runs on a lowercased copy, so an authority written as "SSO" still matches
        // "sso". The query values below are read from the unchanged uri, so their case is kept.
        return if (sURIMatcher.match(Uri.parse(uri.toString().toLowerCase())) != SSO_ROUTE_ID) {
            HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)
        } else {
            SSOActivity.newInstance(
                    taltelinContext.applicationContext,
                    uri.getQueryParameter(
                            REQUESTING_APP_PARAM_NAME
                    ),
                    uri.getQueryParameter(
                            CALLBACK_PARAM_NAME
                    )
            )
        }
    }

    companion object {
        const val SSO_AUTHORITY = "sso"
        /**
         * These are the query keys read in buildDeeplinkIntent; getQueryParameter gives null for a
         * key that is absent, and that null is passed to SSOActivity.newInstance as is.
         */
        const val REQUESTING_APP_PARAM_NAME = "appId"
        const val CALLBACK_PARAM_NAME = "returnUrl"

        private const val SSO_ROUTE_ID = 0
    }
}
