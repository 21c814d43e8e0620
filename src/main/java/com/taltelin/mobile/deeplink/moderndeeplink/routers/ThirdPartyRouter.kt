package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensOnboardingActivity

/**
 * Deep Link routes for third party integrations.
 * This router is responsible for all deep link routes leading to the third-party integrations
 * like Walgreens etc
 * Router checks the following -
 * 1. isFeatureVisible - If the router directs the deeplinked traffic to a feature, the
 * orchestration layer generally checks if the feature is available for this particular build
 * 2. handlesIntent - Once feature is verified for this build, the next step is to verify if this
 * router can handle this deeplinked request. This is done by matching the deeplink intent against
 * the paths declared in the loadMatcher method.
 * 3. getRoute - Only once handlesIntent returns true, orchestration layer calls getRoute to figure
 * out which destination to route to. Eg. For deep link urls with path "/welcome-walgreens-customer",
 * send the user to the WalgreensOnboardingActivity activity
 */
class ThirdPartyRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * Visibility follows the SHOP_AT_WALGREENS bootstrap flag and is re-read on every access, so a
     * config change takes effect without rebuilding the router.
     */
    override val isFeatureVisible: Boolean
        get() = ConfigurationClient.isBootstrapFeatureEnabled(
            mTaltelinContext, BootstrapFeatureWrapper.BootstrapFeature.SHOP_AT_WALGREENS
        )

    override fun loadMatcher() {
        // Registers the web path under the WALGREENS code, which buildDeeplinkIntent compares
        // against the matcher result.
        addWebUriToLoader(WALGREENS_WEB_PATH, WALGREENS)
    }

    override fun getRoute(intent: Intent): Intent {
        // A missing data URI becomes Uri.EMPTY, which matches no registered path and so lands on
        // the home fallback.
        val uri = intent.data ?: Uri.EMPTY
        return buildDeeplinkIntent(uri)
    }

    private fun buildDeeplinkIntent(uri: Uri): Intent {

        // Only the lowercased copy is matched, so path case variants still match, while the query
        // values below are read from the original uri and keep their case.
        return when (sURIMatcher.match(Uri.parse(uri.toString().toLowerCase()))) {

            WALGREENS -> {
                // Each query parameter may be absent, in which case null is passed through for it.
                WalgreensOnboardingActivity.newInstance(
                    taltelinContext.applicationContext,
                    uri.getQueryParameter(STORE_PARAM),
                    uri.getQueryParameter(CAMPAIGN_PARAM),
                    uri.getQueryParameter(CUSTOMER_PARAM)
                )
            }
            // fall back scenario
            else -> {
                HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)
            }
        }
    }

    companion object {
        /**
         * Match code for the onboarding path; it must stay distinct from any other code added to
         * this router's matcher.
         */
        private const val WALGREENS = 0
        private const val WALGREENS_WEB_PATH = "/welcome-walgreens-customer"
        private const val CAMPAIGN_PARAM = "cid"
        private const val STORE_PARAM = "storeId"
        private const val CUSTOMER_PARAM = "customerId"
    }
}
