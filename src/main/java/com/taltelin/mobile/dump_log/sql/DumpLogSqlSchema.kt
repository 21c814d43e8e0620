package com.taltelin.mobile.dump_log.sql

import android.content.ContentValues
import android.net.Uri
import com.taltelin.mobile.dump_log.delegate.DumpLogDelegate
import com.taltelin.mobile.dump_log.domain.DumpLog
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema

/**
 * The `SQLSchema` for the cached dump logs.
 */
class DumpLogSqlSchema : SQLSchema() {

    /**
     * Register any content delegates.
     */
    override fun registerDelegates() {
        // Requests under the cache path are routed to DumpLogDelegate.
        addDelegate(CONTENT_PATH_DUMP_LOG_CACHE, DumpLogDelegate())
    }

    companion object {
        /* path constants */
        private var CONTENT_ROOT_DUMP_LOG_CACHE = "dumplogcache"
        /**
         * Built once when the companion loads; later changes to CONTENT_ROOT_DUMP_LOG_CACHE do not
         * affect it.
         */
        val CONTENT_PATH_DUMP_LOG_CACHE =
            ApplicationContentProvider.buildPath(CONTENT_ROOT_DUMP_LOG_CACHE, "")

        fun buildUriForCachedLogs(): Uri {
            return ApplicationContentProvider.buildUri(
                CONTENT_PATH_DUMP_LOG_CACHE
            )
        }

        /* logs will be cached for a duration of 24 hours */
        const val CACHE_DURATION = 60 * 60 * 24 * 1000L
        /**
         * A getter, so the cutoff is recomputed on every read. Example: at 100,000,000 ms the
         * cutoff is 100,000,000 − 86,400,000 = 13,600,000. The literal table name must match
         * TABLE.
         */
        val CLEAR_EXPIRED_LOGS_SELECTIONS: String
            get() = " dumpalog.$COLUMN_TIME_STAMP < ${System.currentTimeMillis() - CACHE_DURATION} "

        /* Table details */
        const val TABLE = "dumpalog"

        /* Columns */
        const val COLUMN_TIME_STAMP = "timeStamp"
        /**
         * Both columns are written by toContentValues and read back for each DumpLog.
         */
        const val COLUMN_CORRELATION_ID = "correlationId"

        /* CREATE SQL */
        const val CREATE_DUMP_LOG_TABLE = "CREATE TABLE $TABLE (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_TIME_STAMP long, " +
                "$COLUMN_CORRELATION_ID text);"

        /* Drop SQL */
        const val DROP_DUMP_LOG_TABLE = "DROP TABLE IF EXISTS $TABLE"

        fun toContentValues(dumpLog: DumpLog): ContentValues {
            val contentValue = ContentValues()
            contentValue.put(COLUMN_TIME_STAMP, dumpLog.timeStamp)
            contentValue.put(COLUMN_CORRELATION_ID, dumpLog.correlationId)
            return contentValue
        }

    }

    /**
     * Get the create SQL.
     */
    override val createSQL: String
        get() = CREATE_DUMP_LOG_TABLE

    override val dropSQL: String
        get() = DROP_DUMP_LOG_TABLE

    /**
     * Get the last update.
     */
    override val lastUpdate: Int
        // @formatter:off
        get() = 2018061201
        // @formatter:on
}
