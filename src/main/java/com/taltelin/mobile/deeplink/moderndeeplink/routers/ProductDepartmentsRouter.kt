package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.HomeSearchComponentActivity
import com.taltelin.mobile.navigation.Navigation

/**
 * Product department deeplink, routed to Search
 */
class ProductDepartmentsRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible = true // Always visible

    override fun loadMatcher() {
        // With a null path, the authority alone is registered for matching.
        addAppUriToLoader(DEPARTMENTS_APP_AUTHORITY, null, DEPARTMENTS_INDEX)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (sURIMatcher.match(uri)) {
            // The category id goes in the third argument with an empty search term. A missing
            // "categoryid" parameter or a null URI passes null.
            DEPARTMENTS_INDEX -> HomeSearchComponentActivity.buildIntent(taltelinContext, "", uri?.getQueryParameter(DEPT_SEARCH_QUERY_PARAM))
            else -> HomeSearchComponentActivity.buildIntent(taltelinContext, "", "")
        }
    }

    companion object {
        private const val DEPARTMENTS_INDEX = 0
        private const val DEPARTMENTS_APP_AUTHORITY = "departments"
        private const val DEPT_SEARCH_QUERY_PARAM = "categoryid"
    }
}
