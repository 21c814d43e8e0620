package com.taltelin.mobile.dump_log.domain

import android.database.Cursor
import com.taltelin.mobile.provider.util.CursorHelper
import com.taltelin.mobile.provider.util.CursorReader

/**
 * [CursorReader] implementation for [DumpLog] from the `dumpalog` table.
 */
class DumpLogCursorReader : CursorReader<DumpLog> {

    /**
     * The column names must match those written to the dumpalog table, or CursorHelper finds no
     * column.
     */
    override fun readFromCursor(cursor: Cursor): DumpLog = DumpLog(
        timeStamp = CursorHelper.getLong(cursor, "timeStamp"),
        correlationId = CursorHelper.getString(cursor, "correlationId")
    )

    companion object {
        // A single shared reader is enough because the reader holds no state.
        @JvmStatic
        val instance = DumpLogCursorReader()
    }
}
