package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity

/**
 * Router class to handle Pharmacy related deeplink
 *
 * @constructor building this router with context and navigation
 * @param taltelinContext context used to build the deeplink intents
 * @param navigation app navigation
 */
class PharmacyRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * A getter rather than lazy, so the visibility check runs again on every read.
     */
    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.PHARMACY)

    /**
     * Overriding implementation of abstract method in base class to set
     * the matcher path and id and other related information
     */
    override fun loadMatcher() {
        addWebUriToLoader(PHARMACY_WEB_PATH, PHARMACY)
        // The web path constant is reused as the app path, so the app form is the "pharmacy" path
        // under the "pharmacy" authority.
        addAppUriToLoader(PHARMACY_APP_AUTHORITY, PHARMACY_WEB_PATH, PHARMACY)
    }

    /**
     * Overriding implementation of abstract method in base class,
     * to build the deeplink intent
     */
    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        // Both branches build the same intent, so any URI, matched or not, opens pharmacy home.
        return when (sURIMatcher.match(uri)) {
            PHARMACY -> {
                PharmacyHomeActivity.buildPharmacyHomeActivity(mTaltelinContext.applicationContext)
            }

            else -> {
                PharmacyHomeActivity.buildPharmacyHomeActivity(mTaltelinContext.applicationContext)
            }
        }
    }

    companion object {
        private const val PHARMACY_APP_AUTHORITY = "pharmacy"
        private const val PHARMACY_WEB_PATH = "pharmacy"
        private const val PHARMACY = 1
    }
}
