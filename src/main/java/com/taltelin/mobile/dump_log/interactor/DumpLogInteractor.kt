package com.taltelin.mobile.dump_log.interactor

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.dump_log.domain.DumpLog
import com.taltelin.mobile.dump_log.domain.DumpLogCursorReader
import com.taltelin.mobile.dump_log.sql.DumpLogSqlSchema
import com.taltelin.mobile.util.Lce
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Interactor used to retrieve the details of all the {@link DumpLog} that were cached.
 */
class DumpLogInteractor @Inject constructor(
    private val executor: Executor,
    private val taltelinContext: TaltelinContext
) : Runnable {

    /**
     * Interface that can receive the details of all {@link DumpLog}.
     */
    interface DumpLogReceiver {
        /**
         * Function to receive updates to the list of {@link DumpLog}.
         */
        fun update(lce: Lce<List<DumpLog>>)
    }

    /**
     * Internal variable to hold the receiver.
     */
    private var receiver: DumpLogReceiver? = null

    /**
     * Method to execute the retrieval of the {@link DumpLog}s and pass them to the {@link DumpLogReceiver}.
     */
    fun execute(receiver: DumpLogReceiver?) {
        // Only the latest receiver is kept; calling again before the previous run starts replaces
        // it, so the earlier receiver never gets an update.
        this.receiver = receiver
        executor.execute(this)
    }

    /**
     * Runs on the injected executor. With a null receiver the provider is never queried.
     */
    override fun run() {
        receiver?.run {
            val context = taltelinContext.applicationContext
            val cursor = context.contentResolver.query(
                DumpLogSqlSchema.buildUriForCachedLogs(),
                null,
                null,
                null,
                null
            )

            // A null cursor is reported as an empty list rather than an error, so receivers always
            // get Lce.data.
            val dumpLogs = cursor?.use {
                val dumpLogs = mutableListOf<DumpLog>()
                // use closes the cursor even if reading a row throws; rows are added in the
                // provider's order.
                while (cursor.moveToNext()) {
                    val dumpLog = DumpLogCursorReader.instance.readFromCursor(cursor)
                    dumpLogs.add(dumpLog)
                }
                dumpLogs
            } ?: mutableListOf()

            val lce = Lce.data<List<DumpLog>>(dumpLogs)
            update(lce)
        }
    }
}
