package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity

/**
 * Deeplink class responsible for YellowTag router.
 *  * This router is responsible for all deep link routes leading to the yellow tag.
 *  * Router checks the following -
 *  * 1. isFeatureVisible - If the router directs the deeplinked traffic to a feature, the
 *  * orchestration layer generally checks if the feature is available for this particular build
 *  * 2. handlesIntent - Once feature is verified for this build, the next step is to verify if this
 *  * router can handle this deeplinked request. This is done by matching the deeplink intent against
 *  * the paths declared in the loadMatcher method.
 *  * 3. getRoute - Only once handlesIntent returns true, orchestration layer calls getRoute to figure
 *  * out which destination to route to. Eg. For deep link urls with authority "yellowtags", send
 *  * the user to the YellowTagItemsActivity activity
 */
class YellowTagRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * Visibility comes from the shared base-class check, given 8 for this router.
     */
    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.YELLOW_TAG)

    /**
     * List of valid url path that this router can handle.
     */
    override fun loadMatcher() {
        // The single app URI pattern uses the same "yellowtags" string for both authority and
        // path.
        addAppUriToLoader(YELLOWTAG_APP_AUTHORITY, YELLOWTAG_APP_PATH, YELLOWTAG)
    }

    /**
     * A null data URI is passed on as-is; both match branches give the same result, so it still
     * opens the items list.
     */
    override fun getRoute(intent: Intent): Intent = buildDeeplinkIntent(intent.data)

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (sURIMatcher.match(uri)) {

            // Matched and unmatched URIs both build the same plain intent with no extras, so
            // nothing from the link reaches the activity.
            YELLOWTAG -> Intent(mTaltelinContext.applicationContext, YellowTagItemsActivity::class.java)

            else -> {
                Intent(mTaltelinContext.applicationContext, YellowTagItemsActivity::class.java)
            }
        }
    }

    companion object {
        /**
         * List of url paths recognized by the YellowTagRouter
         */
        private const val YELLOWTAG = 0
        /**
         * Authority and path share one value; changing either alters which links match the
         * YELLOWTAG code.
         */
        private const val YELLOWTAG_APP_AUTHORITY = "yellowtags"
        private const val YELLOWTAG_APP_PATH = "yellowtags"
    }
}
