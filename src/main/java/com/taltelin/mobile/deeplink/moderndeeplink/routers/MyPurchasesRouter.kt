package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.navigation.Navigation
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryTabbedActivity

/**
 * Router class to handle My Purchases related deeplink
 *
 * @constructor building this router with context and navigation
 * @param taltelinContext context used to build the deeplink intents
 * @param navigation app navigation
 */
class MyPurchasesRouter(taltelinContext: TaltelinContext, navigation: Navigation) : TaltelinDeepLinkRouter(
    taltelinContext,
    navigation
) {

    /**
     * Lazy, so the visibility check runs once per router instance and the result is kept for its
     * lifetime.
     */
    override val isFeatureVisible: Boolean by lazy {
        checkFeatureVisibility(ApplicationNavigationItem.PURCHASE_HISTORY_TAB)
    }

    /**
     * Overriding implementation of abstract method in base class to set
     * the matcher path and id and other related information
     */
    override fun loadMatcher() {
        // The web path has no tab of its own, so it always opens the pending tab.
        addWebUriToLoader(PURCHASE_HISTORY_WEB_PATH, MY_PURCHASES_PENDING_INDEX)
        addAppUriToLoader(PURCHASE_HISTORY_APP_AUTHORITY, PENDING_PURCHASE_HISTORY_APP_PATH, MY_PURCHASES_PENDING_INDEX)
        addAppUriToLoader(PURCHASE_HISTORY_APP_AUTHORITY, PAST_PURCHASE_HISTORY_APP_PATH, MY_PURCHASES_PAST_INDEX)
        addAppUriToLoader(PURCHASE_HISTORY_APP_AUTHORITY, CANCELLED_PURCHASE_HISTORY_PATH, MY_PURCHASES_CANCELLED_INDEX)
    }

    /**
     * Overriding implementation of abstract method in base class,
     * to build the deeplink intent
     */
    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    /**
     * Each match code is also the tab index passed to the activity, so renumbering the constants
     * changes which tab opens.
     */
    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (sURIMatcher.match(uri)) {
            MY_PURCHASES_PENDING_INDEX -> {
                PurchaseHistoryTabbedActivity.buildIntent(taltelinContext.applicationContext, MY_PURCHASES_PENDING_INDEX)
            }

            MY_PURCHASES_PAST_INDEX -> {
                PurchaseHistoryTabbedActivity.buildIntent(taltelinContext.applicationContext, MY_PURCHASES_PAST_INDEX)
            }

            MY_PURCHASES_CANCELLED_INDEX -> {
                PurchaseHistoryTabbedActivity.buildIntent(taltelinContext.applicationContext, MY_PURCHASES_CANCELLED_INDEX)
            }

            else -> {
                // A URI that matches nothing, including a null one, falls back to the pending tab
                // rather than failing.
                PurchaseHistoryTabbedActivity.buildIntent(taltelinContext.applicationContext, MY_PURCHASES_PENDING_INDEX)
            }
        }
    }

    companion object {
        private const val PURCHASE_HISTORY_WEB_PATH: String = "/mypurchases"
        private const val PURCHASE_HISTORY_APP_AUTHORITY: String = "mypurchases"
        private const val PENDING_PURCHASE_HISTORY_APP_PATH: String = "pending"
        private const val PAST_PURCHASE_HISTORY_APP_PATH: String = "past"
        private const val CANCELLED_PURCHASE_HISTORY_PATH: String = "cancelled"

        /**
         * These values are both matcher codes and tab positions; they must stay distinct and in
         * step with the activity's tabs.
         */
        private const val MY_PURCHASES_PENDING_INDEX: Int = 0
        private const val MY_PURCHASES_PAST_INDEX: Int = 1
        private const val MY_PURCHASES_CANCELLED_INDEX: Int = 2
    }
}
