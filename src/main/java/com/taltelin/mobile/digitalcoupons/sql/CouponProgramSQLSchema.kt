/*
 * Declares the couponProgram link table, one row per pairing of coupon id and program id, and
 * registers its URI delegate under CouponProgram's content path.
 */
package com.taltelin.mobile.digitalcoupons.sql

import android.net.Uri
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram
import com.taltelin.mobile.digitalcoupons.provider.CouponProgramsUriDelegate
import com.taltelin.mobile.provider.SQLSchema

/**
 * SQL schema of the table linking coupons to their programs
 * ([CouponProgram.toInsertContentValue]).
 */
class CouponProgramSQLSchema : SQLSchema() {

    companion object {
        const val TABLE = "couponProgram"
        /**
         * Neither id may be null, and nothing makes a pair unique. One coupon can therefore link
         * to several programs, and a repeated insert adds an identical second row.
         */
        private const val CREATE_TABLE = "CREATE TABLE $TABLE (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "couponId text not null," +
            "programId text not null);"
        private const val DROP_TABLE = "DROP TABLE IF EXISTS $TABLE"

        /**
         * @return the URI of the coupon-program links
         */
        @JvmStatic
        fun getContentUriCouponPrograms(): Uri = CouponProgram.CONTENT_URI_COUPON_PROGRAMS
    }

    override val createSQL: String get() = CREATE_TABLE
    override val dropSQL: String get() = DROP_TABLE
    override val lastUpdate: Int get() = 2020010101

    override fun registerDelegates() {
        addDelegate(CouponProgram.CONTENT_PATH_COUPON_PROGRAMS, CouponProgramsUriDelegate())
    }
}
