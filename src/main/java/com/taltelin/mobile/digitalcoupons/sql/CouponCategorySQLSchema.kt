/*
 * Declares the couponCategory table, one row per pairing of coupon id and category name, and
 * registers its URI delegate under CouponCategory's content path. Both columns are required, but
 * the pair has no unique constraint, so repeated inserts add duplicate rows. The refresh service
 * deletes every row through the categories URI before persisting again.
 */
package com.taltelin.mobile.digitalcoupons.sql

import com.taltelin.mobile.digitalcoupons.domain.CouponCategory
import com.taltelin.mobile.digitalcoupons.provider.CouponCategoriesUriDelegate
import com.taltelin.mobile.provider.SQLSchema

/**
 * SQL schema of the table listing each coupon under its categories (see [CouponCategory]).
 */
class CouponCategorySQLSchema : SQLSchema() {

    companion object {
        const val TABLE = "couponCategory"
        private const val CREATE_TABLE = "CREATE TABLE $TABLE (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "couponId text not null," +
            "categoryName text not null);"
        private const val DROP_TABLE = "DROP TABLE IF EXISTS $TABLE"
    }

    override val createSQL: String get() = CREATE_TABLE
    override val dropSQL: String get() = DROP_TABLE
    override val lastUpdate: Int get() = 2020010101

    override fun registerDelegates() {
        addDelegate(CouponCategory.CONTENT_PATH_COUPON_CATEGORIES, CouponCategoriesUriDelegate())
    }
}
