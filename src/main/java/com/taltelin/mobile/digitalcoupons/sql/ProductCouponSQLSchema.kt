/*
 * Declares the productCoupon table, which keeps, per product UPC, a summary of its most relevant
 * coupon plus the count and savings of all its coupons. It also exposes the content path and URI
 * under which its delegate is registered.
 */
package com.taltelin.mobile.digitalcoupons.sql

import com.taltelin.mobile.digitalcoupons.provider.ProductCouponUriDelegate
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema

/**
 * SQL schema of the table holding, per product UPC, the most relevant coupon of the product (the
 * columns of [com.taltelin.mobile.commons.viewmodel.CouponDetails.getCouponDetailsAsContentValue];
 * joined to the coupon table, which tells whether it is on the card, by the shopping list item
 * queries).
 */
class ProductCouponSQLSchema : SQLSchema() {

    companion object {
        const val TABLE = "productCoupon"
        const val CONTENT_PATH_PRODUCT_COUPONS = "productcoupons"
        @JvmField
        val CONTENT_URI_PRODUCT_COUPONS = ApplicationContentProvider.buildUri(CONTENT_PATH_PRODUCT_COUPONS)
        private const val CREATE_TABLE = "CREATE TABLE $TABLE (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "upc text unique ON CONFLICT REPLACE," +
            "mostRelevantCouponId text," +
            "mostRelevantCouponDescription text," +
            "mostRelevantCouponFilterTagDescription text," +
            "mostRelevantCouponIsSpecialCoupon boolean," +
            "mostRelevantCouponTitle text," +
            "mostRelevantCouponRequirementDescription text," +
            "mostRelevantCouponExpirationDateWithoutTimestamp text," +
            "couponsCount integer," +
            "mostRelevantCouponIsClicklistCoupon boolean," +
            "mostRelevantCouponImageUrl text," +
            "mostRelevantCouponBrandName text," +
            "mostRelevantCouponCategory text," +
            "couponsSavings real," +
            "mostRelevantCouponRequirementQuantity integer," +
            "mostRelevantRedemptionAllowed text);"
        private const val DROP_TABLE = "DROP TABLE IF EXISTS $TABLE"
    }

    override val createSQL: String get() = CREATE_TABLE
    override val dropSQL: String get() = DROP_TABLE
    override val lastUpdate: Int get() = 2026121501

    override fun registerDelegates() {
        addDelegate(CONTENT_PATH_PRODUCT_COUPONS, ProductCouponUriDelegate())
    }
}
