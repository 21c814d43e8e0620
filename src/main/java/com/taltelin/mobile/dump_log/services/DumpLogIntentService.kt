package com.taltelin.mobile.dump_log.services

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import com.taltelin.mobile.dump_log.domain.DumpLog
import com.taltelin.mobile.dump_log.sql.DumpLogSqlSchema

private const val ACTION_ADD_LOG = "ACTION_ADD"
private const val ACTION_PURGE_LOGS = "ACTION_PURGE"
private const val EXTRA_ADD_VALUE = "EXTRA_VALUE"

/**
 * Intent service used to add the dump logs into the SQL Lite database asynchronously.
 *
 * For add to the database, use {@link #addLogToDatabase}, for purging expired data use {@link #purgeLogs}
 */
class DumpLogIntentService : JobIntentService() {

    /**
     * All work shares JOB_ID, as JobIntentService requires one id per service class.
     */
    companion object {
        private const val JOB_ID = 5035

        @JvmStatic
        fun addLogToDatabase(context: Context?, addValue: String?) {
            // The intent is built even when context is null, but it is only enqueued when a
            // context exists.
            val intent = Intent(context, DumpLogIntentService::class.java).apply {
                action = ACTION_ADD_LOG
                putExtra(EXTRA_ADD_VALUE, addValue)
            }

            context?.run {
                enqueueWork(this, intent)
            }
        }

        @JvmStatic
        fun purgeLogs(context: Context?) {
            val intent = Intent(context, DumpLogIntentService::class.java).apply {
                action = ACTION_PURGE_LOGS
            }

            context?.run {
                enqueueWork(this, intent)
            }
        }

        private fun enqueueWork(context: Context, intent: Intent) {
            JobIntentService.enqueueWork(context, DumpLogIntentService::class.java, JOB_ID, intent)
        }
    }

    override fun onHandleWork(intent: Intent) {
        // An intent with no action or an unknown action is silently dropped.
        intent.action?.run {
            when (this) {
                ACTION_ADD_LOG -> {
                    val addValue = intent.getStringExtra(EXTRA_ADD_VALUE)
                    addLog(addValue)
                }
                ACTION_PURGE_LOGS -> {
                    purgeLogs()
                }
            }
        }
    }

    /**
     * Used to add the cached `DumpLog` values to the database.
     * @param value the value stored as the correlation id of the new `DumpLog`
     */
    private fun addLog(value: String?) {
        // Null or empty values are ignored, so no row is written without a correlation id.
        value?.run {
            if (isNotEmpty()) {
                contentResolver?.insert(
                    DumpLogSqlSchema.buildUriForCachedLogs(),
                    DumpLogSqlSchema.toContentValues(DumpLog(System.currentTimeMillis(), this))
                )
            }
        }
    }

    /**
     * Used to clear any `DumpLog record` which is older than `DumpLogSqlSchema.CACHE_DURATION`
     */
    private fun purgeLogs() {
        // The selection is computed at call time, so "expired" means older than 24 hours before
        // this delete runs.
        contentResolver?.delete(
            DumpLogSqlSchema.buildUriForCachedLogs(),
            DumpLogSqlSchema.CLEAR_EXPIRED_LOGS_SELECTIONS,
            null
        )
    }

}
