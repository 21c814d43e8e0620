package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.weeklyads.ui.controller.WeeklyAdItemDetailActivity

/**
 * Deep link router class for weekly ads feature. This router is responsible to render Weekly Ads
 * content depending upon the URI and Store.
 */
class WeeklyAdsRouter(taltelinContext: TaltelinContext, navigation: Navigation) :
    TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * Visibility comes from the shared base-class check, given 6 for this router.
     */
    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.WEEKLY_AD)

    override fun loadMatcher() {
        addWebUriToLoader(WEEKLY_ADS_WEB_PATH, WEEKLY_ADS)
        // Web and app URIs share the WEEKLY_ADS code, so both open the circular list.
        addAppUriToLoader(WEEKLY_ADS_APP_AUTHORITY, WEEKLY_ADS_APP_PATH, WEEKLY_ADS)
        addAppUriToLoader(WEEKLY_ADS_APP_AUTHORITY, ID_APP_PATH, WEEKLY_AD_ID)
        // In UriMatcher a '#' matches only a numeric segment, so this pattern accepts paths like
        // circular/12/item/345 with digits in both id positions.
        addAppUriToLoader(WEEKLY_ADS_APP_AUTHORITY, ITEM_ID_APP_PATH, WEEKLY_AD_ITEM_ID)
        addAppUriToLoader(WEEKLY_ADS_APP_AUTHORITY, CATEGORY_ID_APP_PATH, WEEKLY_AD_CATEGORY_ID)
    }

    /**
     * The store's elvetro shopping context is fetched on every route so the circular list is
     * filtered to the current store.
     */
    override fun getRoute(intent: Intent): Intent {
        // shopping context passed here since all circulars can be filtered down by the shopping context/store.
        val shoppingContext = taltelinContext.getComponent(StoreManagerComponent::class.java)
            .elvetroShoppingContext
        return buildDeeplinkIntent(intent.data, shoppingContext)
    }

    private fun buildDeeplinkIntent(
        uri: Uri?,
        shoppingContext: ShoppingContext
    ): Intent =
        when (sURIMatcher.match(uri)) {
            // /weeklyad -> list
            WEEKLY_ADS -> {
                // display weekly ad list
                WeeklyAdCircularsActivity.buildCircularsForShoppingContextIntent(mTaltelinContext.applicationContext, shoppingContext)
            }

            // /circular/# -> list
            WEEKLY_AD_ID -> {
                // display list weekly
                WeeklyAdCircularsActivity.buildCircularsForShoppingContextIntent(mTaltelinContext.applicationContext, shoppingContext)
            }

            // /circular/#/item/# -> weekly ad item detail
            WEEKLY_AD_ITEM_ID -> {
                // For circular/12/item/345 the path segments are [circular, 12, item, 345], so the
                // last one gives itemId 345; the '#' pattern means it is all digits.
                val pathIds = uri!!.pathSegments
                        // last value on path is the ID
                        val itemId = pathIds[pathIds.size - 1].toLong()
                        WeeklyAdItemDetailActivity.buildItemDetailIntent(mTaltelinContext.applicationContext, itemId,
                                WeeklyAdAnalytics(-1, "Weekly Ad", uri.toString(), null, null, null))
            }

            //circular/#/category/# -> list
            WEEKLY_AD_CATEGORY_ID -> {
                // A category deep link still opens the full list; the category id is not used.
                WeeklyAdCircularsActivity.buildCircularsForShoppingContextIntent(mTaltelinContext.applicationContext, shoppingContext)
            }

            else -> {
                // default fall back is weekly ad list
                WeeklyAdCircularsActivity.buildCircularsForShoppingContextIntent(mTaltelinContext.applicationContext, shoppingContext)
            }
        }

    companion object {
        /**
         * Public, unlike the other codes, so it can be referenced outside this router; the values
         * must stay distinct.
         */
        const val WEEKLY_ADS = 0
        private const val WEEKLY_AD_ID = 1
        private const val WEEKLY_AD_ITEM_ID = 2
        private const val WEEKLY_AD_CATEGORY_ID = 3
        private const val WEEKLY_ADS_PATH = "circular"
        private const val WEEKLY_ADS_WEB_PATH = "weeklyad"
        private const val WEEKLY_ADS_APP_AUTHORITY = "circulars"
        private const val WEEKLY_ADS_APP_PATH = "circular"
        private const val ID_APP_PATH = "circular/#"
        private const val ITEM_ID_APP_PATH = "circular/#/item/#"
        private const val CATEGORY_ID_APP_PATH = "circular/#/category/#"
    }
}
