package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity
import com.taltelin.mobile.navigation.Navigation

class CouponRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(
    taltelinContext,
    navigation
) {
    companion object {
        private const val SOFTCOIN_HOST = "taltelin.softcoin.com"
        private const val COUPONS_PATH = "coupons"
        private const val COUPONS_APP_PATH = "coupon"
        private const val ID_APP_PATH = "coupon/#"
        private const val CATEGORY_APP_PATH = "coupon/category/*"
        private const val SEARCH_APP_PATH = "coupon/search/*"
        private const val MY_COUPONS_APP_PATH = "mycoupon"
        private const val COUPONS_APP_AUTHORITY = "coupons"
        private const val COUPONS = 0
        private const val COUPON_ID = 1
        private const val COUPON_CATEGORY = 2
        private const val COUPON_SEARCH = 3
        private const val MY_COUPONS = 4
    }

    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.COUPONS)

    /**
     * Any URI whose host is the Softcoin host is claimed, case-insensitively, even when the
     * matcher has no entry for it and whether or not the feature is visible.
     */
    override fun handlesIntent(intent: Intent): Boolean {
        val uri = intent.data

        // Softcoin path
        return uri?.host.equals(SOFTCOIN_HOST, ignoreCase = true) || super.handlesIntent(intent)
    }

    override fun loadMatcher() {
        addWebUriToLoader(COUPONS_PATH, COUPONS)
        addAppUriToLoader(COUPONS_APP_AUTHORITY, COUPONS_APP_PATH, COUPONS)
        // "#" matches one all-digit segment, so a non-numeric id under "coupon/" does not match
        // this entry.
        addAppUriToLoader(COUPONS_APP_AUTHORITY, ID_APP_PATH, COUPON_ID)
        // "*" matches any one segment, so the category and search term arrive as the last path
        // segment.
        addAppUriToLoader(COUPONS_APP_AUTHORITY, CATEGORY_APP_PATH, COUPON_CATEGORY)
        addAppUriToLoader(COUPONS_APP_AUTHORITY, SEARCH_APP_PATH, COUPON_SEARCH)
        addAppUriToLoader(COUPONS_APP_AUTHORITY, MY_COUPONS_APP_PATH, MY_COUPONS)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeepLinkIntent(intent.data)
    }

    /**
     * Matches the URI as given, not lowercased, so a case-mismatched link that handlesIntent
     * accepted falls through to the default here.
     */
    private fun buildDeepLinkIntent(uri: Uri?): Intent {
        when (sURIMatcher.match(uri)) {
            COUPONS ->
                // All coupons
                return Intent(mTaltelinContext.applicationContext, CouponsTabActivity::class.java)
            COUPON_ID ->
                // A coupon id
                return CouponsTabActivity.buildIntentCouponID(mTaltelinContext.applicationContext,
                    uri!!.lastPathSegment
                )
            COUPON_CATEGORY ->
                // Coupons for a category id
                return CouponsTabActivity.buildIntentCategory(mTaltelinContext.applicationContext,
                    uri!!.lastPathSegment
                )
            MY_COUPONS ->
                // My coupons
                return CouponsTabActivity.buildIntentMyCoupons(mTaltelinContext.applicationContext)
            COUPON_SEARCH ->
                // Coupons for a search term
                return CouponsTabActivity.buildIntentSearch(mTaltelinContext.applicationContext,
                    uri!!.lastPathSegment
                )
            else ->
                // Default, same as coupons path
                return Intent(mTaltelinContext.applicationContext, CouponsTabActivity::class.java)
        }
    }
}
