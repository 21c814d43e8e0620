package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.navigation.Navigation

/**
 * Any URI the matcher accepts opens home; the path never affects the result.
 */
class HomeRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(
    taltelinContext,
    navigation
) {

    companion object {
        private const val HOME_APP_AUTHORITY = "home"
        private const val MATCH = 1
    }

    override val isFeatureVisible: Boolean = true

    override fun loadMatcher() {
        // A null path matches only the bare banner and web hosts, with no path segments.
        addWebUriToLoader(null, MATCH)
        addAppUriToLoader(HOME_APP_AUTHORITY, null, MATCH)
    }
    override fun getRoute(intent: Intent): Intent {
        return HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)
    }

}
