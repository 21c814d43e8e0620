package com.taltelin.mobile.digitalcoupons.sql

import android.content.Context
import android.database.sqlite.SQLiteDatabase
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

        /**
         * The column that [com.taltelin.mobile.couponsreformation.cache.CouponCacheInteractor]
         * sets on every row while the table is refreshed; the create statement has no such column.
         */
        const val ADD_TABLE_LOADING_COLUMN =
            "ALTER TABLE coupon ADD COLUMN couponTableLoading boolean not null default 0"
    }

    override val createSQL: String get() = CouponDatabaseHelper.CREATE_COUPON_TABLE
    override val dropSQL: String get() = CouponDatabaseHelper.DROP_COUPON_TABLE
    override val lastUpdate: Int get() = 2026121401

    override fun onCreate(context: Context?, db: SQLiteDatabase) {
        super.onCreate(context, db)
        db.execSQL(ADD_TABLE_LOADING_COLUMN)
    }

    override fun registerDelegates() {
        addDelegate(Coupon.CONTENT_PATH_COUPONS, CouponsUriDelegate())
        addDelegate(Coupon.CONTENT_PATH_SPECIFIC_COUPON, CouponUriDelegate())
    }
}
