/*
 * Declares the program table, one row per coupon program with its name, display name, description
 * and colour, and registers its URI delegate under Program's content path.
 */
package com.taltelin.mobile.digitalcoupons.sql

import android.net.Uri
import com.taltelin.mobile.digitalcoupons.domain.Program
import com.taltelin.mobile.digitalcoupons.provider.ProgramsUriDelegate
import com.taltelin.mobile.provider.SQLSchema

/**
 * SQL schema of the coupon programs table (the columns [Program.toInsertContentValue] writes).
 */
class ProgramSQLSchema : SQLSchema() {

    companion object {
        const val TABLE = "program"
        private const val CREATE_TABLE = "CREATE TABLE $TABLE (" +
            "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "programId text unique ON CONFLICT REPLACE," +
            "programName text," +
            "programDisplayName text," +
            "programDescription text," +
            "programColor text);"
        private const val DROP_TABLE = "DROP TABLE IF EXISTS $TABLE"

        /**
         * @return the URI of the programs table
         */
        @JvmStatic
        fun getContentUriPrograms(): Uri = Program.CONTENT_URI_PROGRAMS
    }

    override val createSQL: String get() = CREATE_TABLE
    override val dropSQL: String get() = DROP_TABLE
    override val lastUpdate: Int get() = 2020010101

    override fun registerDelegates() {
        addDelegate(Program.CONTENT_PATH_PROGRAMS, ProgramsUriDelegate())
    }
}
