package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.recipes.ui.activity.RecipesMainActivity

/**
 * Router class to handle Recipe related deeplink
 *
 * @constructor building this router with context and navigation
 * @param taltelinContext context used to build the deeplink intents
 * @param navigation app navigation
 */
class RecipeRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * A getter rather than lazy, so the visibility check runs again on every read.
     */
    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.RECIPES)

    /**
     * Overriding implementation of abstract method in base class to set
     * the matcher path and id and other related information
     */
    override fun loadMatcher() {
        // Web paths start with a slash and app paths do not. The two forms of each screen share
        // one match code.
        addWebUriToLoader(RECIPES_WEB_PATH, RECIPES_INDEX)
        addWebUriToLoader(MY_RECIPES_WEB_PATH, MY_RECIPES_INDEX)
        addAppUriToLoader(RECIPES_APP_AUTHORITY, RECIPES_APP_SUGGESTED_PATH, RECIPES_INDEX)
        addAppUriToLoader(RECIPES_APP_AUTHORITY, MY_RECIPES_APP_PATH, MY_RECIPES_INDEX)
    }

    /**
     * Overriding implementation of abstract method in base class,
     * to build the deeplink intent
     */
    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    /**
     * The match code is passed to the activity as its screen index, so the constants must match
     * the activity's order.
     */
    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (sURIMatcher.match(uri)) {
            RECIPES_INDEX -> {
                RecipesMainActivity.newInstance(mTaltelinContext.applicationContext, RECIPES_INDEX)
            }
            MY_RECIPES_INDEX -> {
                RecipesMainActivity.newInstance(mTaltelinContext.applicationContext, MY_RECIPES_INDEX)
            }
            else -> {
                // Unmatched or null URIs open the suggested recipes screen.
                RecipesMainActivity.newInstance(mTaltelinContext.applicationContext, RECIPES_INDEX)
            }
        }
    }

    companion object {
        private const val RECIPES_WEB_PATH = "/recipes"
        private const val MY_RECIPES_WEB_PATH = "/rl/my-recipes"
        private const val RECIPES_APP_AUTHORITY = "recipes"
        private const val RECIPES_APP_SUGGESTED_PATH = "suggested"
        private const val MY_RECIPES_APP_PATH = "myrecipes"
        /**
         * Codes must stay distinct; they double as screen indexes for the activity.
         */
        private const val RECIPES_INDEX = 0
        private const val MY_RECIPES_INDEX = 1
    }
}
