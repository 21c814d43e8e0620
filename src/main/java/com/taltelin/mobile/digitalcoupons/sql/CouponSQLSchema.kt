package com.taltelin.mobile.digitalcoupons.sql

import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.provider.CouponDatabaseHelper
import com.taltelin.mobile.digitalcoupons.provider.CouponUriDelegate
import com.taltelin.mobile.digitalcoupons.provider.CouponsUriDelegate
import com.taltelin.mobile.provider.SQLSchema

/**
 * SQL schema of the coupon table of the application content provider (the columns of
 * [CouponDatabaseHelper.CREATE_COUPON_TABLE]).
 */
class CouponSQLSchema : SQLSchema() {

    companion object {
        const val TABLE = "coupon"
    }

    override val createSQL: String get() = CouponDatabaseHelper.CREATE_COUPON_TABLE
    override val dropSQL: String get() = CouponDatabaseHelper.DROP_COUPON_TABLE
    override val lastUpdate: Int get() = 2011052017

    override fun registerDelegates() {
        addDelegate(Coupon.CONTENT_PATH_COUPONS, CouponsUriDelegate())
        addDelegate(Coupon.CONTENT_PATH_SPECIFIC_COUPON, CouponUriDelegate())
    }
}
