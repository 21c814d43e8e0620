/*
 * Routes substitution web links to the substitutions screen and passes along the last path segment
 * and the full URI. Only a web path is registered, and deepLinkAuthority supplies the TALTELIN
 * banner URL as the host. getRoute swaps a missing URI for Uri.EMPTY, and buildDeepLinkIntent
 * matches a lowercased copy, returning home when the match is not SUBSTITUTIONS. Visibility
 * follows the SUBSTITUTIONS bootstrap feature.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.substitutions.SubstitutionsActivity

/***
 * Handles deep links for substitutions
 */
class SubstitutionsDeepLinkRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override fun loadMatcher() {
        addWebUriToLoader(SUBSTITUTIONS_PATH, SUBSTITUTIONS)
    }

    override val isFeatureVisible: Boolean get() {
        return taltelinContext.getComponent(ConfigurationComponent::class.java)
            .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.SUBSTITUTIONS)
    }

    override fun getRoute(intent: Intent): Intent {
        // This keeps the parameter of buildDeepLinkIntent non-null.
        val data = intent.data ?: Uri.EMPTY
        return buildDeepLinkIntent(data)
    }

    private fun buildDeepLinkIntent(uri: Uri): Intent {
        // Only the matching uses the lowercased copy: for a path /s/AbC123, the screen still gets
        // lastPathSegment AbC123 with its case kept, along with the original uri.
        val matchValue = sURIMatcher.match(Uri.parse(uri.toString().toLowerCase()))
        return when (matchValue) {
            SUBSTITUTIONS -> SubstitutionsActivity.newInstance(
                taltelinContext.applicationContext,
                uri.lastPathSegment,
                uri
            )
            else -> HomeActivity.buildHomeActivityIntent(taltelinContext.applicationContext)
        }
    }

    /**
     * Supplies the banner URL in place of the inherited authority value.
     */
    override val deepLinkAuthority: String get() = SUBSTITUTIONS_HOST

    companion object {
        private val SUBSTITUTIONS_HOST = Banners.TALTELIN.bannerUrl
        private const val SUBSTITUTIONS_PATH = "/s/*"
        private const val SUBSTITUTIONS = 0
    }
}
