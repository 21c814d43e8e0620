/*
 * Routes shopping list links, given as either a web path or an app authority, to the shopping list
 * screen. Both registrations share SHOPPING_LISTS_INDEX, and buildDeeplinkIntent returns the same
 * ShoppingListActivity intent whatever the matcher answers, so the URI never changes the result.
 * Visibility follows the LISTS navigation item.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity

/***
 * Shopping lists deep link
 */
class ShoppingListRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible get() =
        checkFeatureVisibility(ApplicationNavigationItem.LISTS)

    override fun loadMatcher() {
        // The web path and the app authority map to the same route id, so both link forms reach
        // one case below.
        addWebUriToLoader(SHOPPING_LISTS_WEB_PATH, SHOPPING_LISTS_INDEX)
        addAppUriToLoader(SHOPPING_LISTS_APP_AUTHORITY, null, SHOPPING_LISTS_INDEX)
    }

    public override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(deeplinkUri: Uri?): Intent {
        return when (sURIMatcher.match(deeplinkUri)) {
            // The false argument is passed on every path; its meaning is set by
            // ShoppingListActivity.buildIntent.
            SHOPPING_LISTS_INDEX -> ShoppingListActivity.buildIntent(mTaltelinContext.applicationContext, false)
            else -> ShoppingListActivity.buildIntent(mTaltelinContext.applicationContext, false)
        }
    }

    companion object {
        private const val SHOPPING_LISTS_INDEX = 0
        private const val SHOPPING_LISTS_APP_AUTHORITY = "shoppinglists"
        private const val SHOPPING_LISTS_WEB_PATH = "/shopping/list"
    }
}
