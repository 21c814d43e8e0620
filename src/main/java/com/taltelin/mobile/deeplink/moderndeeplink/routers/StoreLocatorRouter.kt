/*
 * Opens the store locator screen for both its web path and its app authority. Both registrations
 * use STORELOCATOR as the route id, and buildDeeplinkIntent builds a plain explicit Intent for
 * StoreLocatorFragmentActivity for every match result, so no data from the link reaches the
 * screen. Visibility follows the STORES navigation item.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity

/***
 * Store locator deep link
 */
class StoreLocatorRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
        TaltelinDeepLinkRouter(taltelinContext, navigation) {

        override val isFeatureVisible get() = checkFeatureVisibility(
            ApplicationNavigationItem.STORES
        )

        override fun loadMatcher() {
                addWebUriToLoader(STORELOCATOR_WEB_PATH, STORELOCATOR)
                // The authority string is passed as both the first and the second argument, under
                // the same route id as the web path above.
                addAppUriToLoader(STORELOCATOR_APP_AUTHORITY, STORELOCATOR_APP_AUTHORITY, STORELOCATOR)
        }

        public override fun getRoute(intent: Intent): Intent {
                return buildDeeplinkIntent(intent.data)
        }

        private fun buildDeeplinkIntent(deeplinkUri: Uri?): Intent {
                // Only the matcher reads deeplinkUri; no query parameters or path segments are
                // read, and every result leads to the same screen.
                return when (sURIMatcher.match(deeplinkUri)) {
                        STORELOCATOR -> Intent(mTaltelinContext.applicationContext, StoreLocatorFragmentActivity::class.java)
                        else -> Intent(mTaltelinContext.applicationContext, StoreLocatorFragmentActivity::class.java)
                }
        }

        companion object {
                private const val STORELOCATOR = 0
                private const val STORELOCATOR_WEB_PATH = "storelocator"
                private const val STORELOCATOR_APP_AUTHORITY = "storelocator"
        }
}
