package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.HomeSearchComponentActivity
import com.taltelin.mobile.navigation.Navigation

/**
 * Search web path, routed to Search
 */
class ProductSearchRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible = true // Always visible

    override fun loadMatcher() {
        // The web and app forms share one match code, so both read the same "query" parameter.
        addWebUriToLoader(SEARCH_WEB_PATH, SEARCH)
        addAppUriToLoader(SEARCH_APP_PATH, null, SEARCH)
    }

    override fun getRoute(intent: Intent): Intent {
        // Assigned to a non-null Uri, so the intent must carry data when this runs.
        val uri: Uri = intent.data
        return buildDeeplinkIntent(uri)
    }

    private fun buildDeeplinkIntent(uri: Uri): Intent {
        val deeplinkIntent = when (sURIMatcher.match(uri)) {
            // The query text is the second argument with no category. An unmatched URI opens
            // search with both left empty.
            SEARCH -> HomeSearchComponentActivity.buildIntent(taltelinContext, uri.getQueryParameter(SEARCH_QUERY_PARAM), "")
            else -> HomeSearchComponentActivity.buildIntent(taltelinContext, "", "")
        }
        return deeplinkIntent
    }

    companion object {
        private const val SEARCH_WEB_PATH = "search"
        private const val SEARCH_APP_PATH = "search"
        private const val SEARCH_QUERY_PARAM = "query"
        private const val SEARCH = 0
    }
}
