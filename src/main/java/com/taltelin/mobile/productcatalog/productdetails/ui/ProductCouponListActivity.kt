/*
 * Hosts the coupon list fragment for a product. The two static start methods pack the coupons, the
 * optional analytics, the UPC and a source tag into an intent. onCreate passes those extras to
 * ProductCouponListFragment.build. The fragment is added under a fixed tag only when none exists,
 * so a recreated activity keeps the fragment restored by the fragment manager. The toolbar home
 * button acts as back.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.taltelin.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.R
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics

/**
 * All the coupons of a product, opened from its details page (with the coupons it shows) or from
 * a product card (the coupons are fetched).
 */
class ProductCouponListActivity : AbstractMenuFragmentActivity() {

    companion object {
        private const val FROM_PDP = "FROM_PDP"
        private const val FROM_PRODUCT_CARD = "FROM_PRODUCT_CARD"
        private const val EXTRA_UPC = "EXTRA_UPC"
        private const val EXTRA_FROM_SCREEN = "EXTRA_FROM_SCREEN"
        private const val EXTRA_COUPONS = "EXTRA_COUPONS"
        private const val EXTRA_COUPON_ANALYTICS = "EXTRA_COUPON_ANALYTICS"
        private const val COUPON_LIST_FRAGMENT_TAG = "productCouponListFragment"

        /**
         * The coupons are copied into an ArrayList because putParcelableArrayListExtra accepts
         * only that type; the PDP path passes a null UPC.
         */
        private fun buildIntent(
            context: Context,
            coupons: List<Coupon>,
            couponAnalytics: CouponAnalytics?,
            upc: String?,
            fromScreen: String
        ): Intent = Intent(context, ProductCouponListActivity::class.java)
            .putParcelableArrayListExtra(EXTRA_COUPONS, ArrayList(coupons))
            .putExtra(EXTRA_COUPON_ANALYTICS, couponAnalytics)
            .putExtra(EXTRA_UPC, upc)
            .putExtra(EXTRA_FROM_SCREEN, fromScreen)

        /**
         * Opens the list with the coupons the product details page shows.
         */
        @JvmStatic
        fun startActivityFromPDP(coupons: List<Coupon>, context: Context, couponAnalytics: CouponAnalytics?) {
            context.startActivity(buildIntent(context, coupons, couponAnalytics, null, FROM_PDP))
        }

        /**
         * Opens the list of a product card's product; its coupons are fetched by UPC.
         */
        @JvmStatic
        fun startActivityFromProductCard(
            coupons: List<Coupon>,
            couponAnalytics: CouponAnalytics?,
            context: Context,
            upc: String
        ) {
            context.startActivity(buildIntent(context, coupons, couponAnalytics, upc, FROM_PRODUCT_CARD))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (supportFragmentManager.findFragmentByTag(COUPON_LIST_FRAGMENT_TAG) == null) {
            // A missing coupons extra becomes an empty list, while the UPC, source tag and
            // analytics may still be null here.
            val fragment = ProductCouponListFragment.build(
                intent.getStringExtra(EXTRA_UPC),
                intent.getStringExtra(EXTRA_FROM_SCREEN),
                intent.getParcelableArrayListExtra(EXTRA_COUPONS) ?: ArrayList(),
                intent.getParcelableExtra(EXTRA_COUPON_ANALYTICS)
            )
            // The container id comes from the layout returned by getLayoutId.
            supportFragmentManager.beginTransaction()
                .replace(R.id.product_display_container, fragment, COUPON_LIST_FRAGMENT_TAG)
                .commit()
        }
        // These run on every create, including after the fragment was restored.
        replaceDrawerIconWithBackButton()
        hideBottomNavigation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button goes back like the system back button, and every other item
        // falls through to the parent class.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId(): Int = R.layout.product_display_container
}
