package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.regulars.activities.RegularsActivity

class RegularsRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible = true // Always visible

    override fun loadMatcher() {
        // The authority alone is registered; with a null path, no extra segment is needed.
        addAppUriToLoader(REGULARS_APP_AUTHORITY, null, REGULARS_INDEX)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (sURIMatcher.match(uri)) {
            REGULARS_INDEX -> {
                // Every route passes false, so no deep link opens Regulars with that flag set.
                RegularsActivity.buildIntentForRegulars(mTaltelinContext.applicationContext, false)
            }
            // any other match opens Regulars the same way
            else -> {
                RegularsActivity.buildIntentForRegulars(mTaltelinContext.applicationContext, false)
            }
        }
    }

    companion object {
        /**
         * This is the only registered code, so every matched Regulars URI takes the first branch.
         */
        private const val REGULARS_APP_AUTHORITY = "regulars"
        private const val REGULARS_INDEX = 0
    }
}
