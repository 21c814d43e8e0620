/*
 * Sends rewards deep links to one of two rewards screens, chosen by a bootstrap feature flag when
 * the route is built. getRoute passes the intent's data to buildDeeplinkIntent, and both the
 * REWARDS match and any other result lead to getRewardsIntent, so the URI never changes the
 * target. Visibility follows the REWARDS navigation item.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.loyalty.LoyaltyRewardsWebviewActivity
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity

/** Handles routing to rewards screen.*/
class RewardsRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
        TaltelinDeepLinkRouter(taltelinContext, navigation) {

        override val isFeatureVisible get() = checkFeatureVisibility(
            ApplicationNavigationItem.REWARDS
        )

        override fun loadMatcher() {
                // The rewards authority is passed as both the first and the second argument, under
                // route id REWARDS.
                addAppUriToLoader(REWARDS_APP_AUTHORITY, REWARDS_APP_AUTHORITY, REWARDS)
        }

        public override fun getRoute(intent: Intent): Intent {
                return buildDeeplinkIntent(intent.data)
        }

        private fun buildDeeplinkIntent(deeplinkUri: Uri?): Intent {
                // Every match result, including no match, ends in getRewardsIntent.
                return when (sURIMatcher.match(deeplinkUri)) {
                        REWARDS -> getRewardsIntent()
                        else -> getRewardsIntent()
                }
        }

        private fun getRewardsIntent(): Intent {
                // The webview is used when NATIVE_REWARDS is disabled: with the flag on, isWebView
                // is false and LoyaltyRewardsActivity opens; with it off,
                // LoyaltyRewardsWebviewActivity opens. The flag is read on each call, so a
                // configuration change affects the next deep link.
                val isWebView = mTaltelinContext.getComponent(ConfigurationComponent::class.java)
                    .isBootstrapFeatureEnabled(BootstrapFeatureWrapper
                        .BootstrapFeature.NATIVE_REWARDS).not()
                return if (isWebView) {
                        Intent(mTaltelinContext.applicationContext, LoyaltyRewardsWebviewActivity::class.java)
                } else {
                        Intent(mTaltelinContext.applicationContext, LoyaltyRewardsActivity::class.java)
                }
        }

        companion object {
                private const val REWARDS = 1
                private const val REWARDS_APP_AUTHORITY = "rewards"
        }
}
