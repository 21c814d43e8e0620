package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.cart.ui.cart.CartActivity
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation

/**
 * Routes cart links, from the web and from the app scheme, to the cart screen.
 */
class CartRouter(
  configuration: ConfigurationComponent,
  navigation: Navigation,
  taltelinContext: TaltelinContext,
  banner: TaltelinBanner
) : TaltelinDeepLinkRouter(
    configuration,
    navigation,
    taltelinContext,
    banner
) {

    companion object {
        private const val CART = 0
        private const val CART_WEB_PATH = "cart"
        private const val CART_APP_AUTHORITY = "cart"
        private const val CART_APP_PATH = "cart"
    }

    /**
     * Visible only while navigation item 28 exists and its visibility policy says visible.
     */
    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.CART)

    override fun loadMatcher() {
        addWebUriToLoader(CART_WEB_PATH, CART)
        addAppUriToLoader(CART_APP_AUTHORITY, CART_APP_PATH, CART)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    /**
     * The match result is never used, so every URI, including null or unmatched ones, opens
     * CartActivity.
     */
    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        when (sURIMatcher.match(uri)) {
        }

        return Intent(mTaltelinContext.applicationContext, CartActivity::class.java)
    }
}
