/*
 * Turns a card deep link into an Intent for the loyalty card screen, with the home screen as
 * fallback. getRoute passes the intent's data to buildDeeplinkIntent, which asks sURIMatcher for a
 * match but calls isAuthenticatedWithCard for every result, so the user's state picks the screen
 * and the URI does not. The card screen is chosen only when the user manager reports an
 * authenticated user and the customer profile exists with a non-null loyaltyCardNumber. Visibility
 * follows the BANNER_CARD navigation item.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.loyalty.LoyaltyCardActivity
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.user.TaltelinUserManagerComponent

/** Handles routing to card screen.*/
class RewardsCardRouter
    (taltelinContext: TaltelinContext, navigation: Navigation) :
        TaltelinDeepLinkRouter(taltelinContext, navigation) {

        override val isFeatureVisible get() =
                checkFeatureVisibility(ApplicationNavigationItem.BANNER_CARD)

        // Returns an Intent, not a flag: the card screen for a signed-in user with a card number,
        // otherwise home.
        private fun isAuthenticatedWithCard(): Intent {
                val userManager = mTaltelinContext
                        .getComponent(TaltelinUserManagerComponent::class.java)
                return if (userManager.isAuthenticated) {
                        val profile = CustomerProfileUtil.getCustomerProfile(mTaltelinContext)
                        // The profile and its card number must both be non-null, so a signed-in
                        // user with no stored card lands on home.
                        if (profile != null && profile.loyaltyCardNumber != null) {
                                LoyaltyCardActivity.buildIntent(
                                    mTaltelinContext.applicationContext,
                                    profile.loyaltyCardNumber
                                )
                        } else {
                            getHomeActivity()
                        }
            } else {
                getHomeActivity()
            }
        }

        private fun getHomeActivity(): Intent =
            HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)

        override fun loadMatcher() {
            // MYCARD_APP_AUTHORITY is passed as both the first and the second argument, under
            // route id MYCARD.
            addAppUriToLoader(MYCARD_APP_AUTHORITY, MYCARD_APP_AUTHORITY, MYCARD)
        }

        override fun getRoute(intent: Intent): Intent {
                return buildDeeplinkIntent(intent.data)
        }

        private fun buildDeeplinkIntent(deeplinkUri: Uri?): Intent {
                // Both branches give the same result, so an unmatched or null URI still goes
                // through the authentication check.
                return when (sURIMatcher.match(deeplinkUri)) {
                        MYCARD -> isAuthenticatedWithCard()
                        else -> isAuthenticatedWithCard()
                }
        }

        companion object {
                private const val MYCARD = 1
                private const val MYCARD_APP_AUTHORITY = "mycard"
        }
}
