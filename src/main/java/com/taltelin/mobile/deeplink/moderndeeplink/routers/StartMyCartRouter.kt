/*
 * Maps the start-my-cart app authority and web path to the favorites screen with back navigation.
 * Both registrations share START_MY_CART_INDEX, and buildDeeplinkIntent returns the same intent
 * for every match result, so the URI never changes the target. isFeatureVisible is a constant
 * true, with no navigation item or bootstrap flag checked.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity
import com.taltelin.mobile.navigation.Navigation

class StartMyCartRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible = true

    override fun loadMatcher() {
        // The app authority and the web path register the same route id; the authority has null as
        // its second argument.
        addAppUriToLoader(START_MY_CART_APP_AUTHORITY, null, START_MY_CART_INDEX)
        addWebUriToLoader(START_MY_CART_WEB_PATH, START_MY_CART_INDEX)
    }

    public override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(deeplinkUri: Uri?): Intent {
        return when (sURIMatcher.match(deeplinkUri)) {
            // The false argument is passed whichever case matches; its meaning is set by
            // FavoritesActivity.buildIntentWithBackNavigation.
            START_MY_CART_INDEX -> FavoritesActivity.buildIntentWithBackNavigation(mTaltelinContext.applicationContext, false)
            else -> FavoritesActivity.buildIntentWithBackNavigation(mTaltelinContext.applicationContext, false)
        }
    }

    companion object {
        private const val START_MY_CART_INDEX = 0
        private const val START_MY_CART_APP_AUTHORITY = "startmycart"
        private const val START_MY_CART_WEB_PATH = "/products/start-my-cart"
    }
}
