package com.taltelin.mobile.dump_log.delegate

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate

/**
 * Implementation of [BulkContentProviderUriDatabaseDelegate] for a database
 * with one table named "dumpalog".
 * Contains a column for a `long` variable named "timeStamp" and
 * column for a `String` variable named "correlationId".
 * This class delegates the [query], [insert], and [delete] methods' logic
 * to the SQLiteDatabase passed in.
 */
class DumpLogDelegate : BulkContentProviderUriDatabaseDelegate() {

    override fun query(
        taltelinContext: TaltelinContext,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        // The uri is ignored; every query reads the single "dumpalog" table.
        return db.query("dumpalog", projection, selection, selectionArgs,
            null, null, sortOrder)
    }

    override fun insert(
        taltelinContext: TaltelinContext,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri, initialValues: ContentValues
    ): Uri {
        // replace deletes any row that conflicts on a unique constraint and then inserts, so a
        // duplicate key overwrites rather than fails. The passed uri is returned whether or not a
        // row was written.
        db.replace("dumpalog", null, initialValues)
        return uri
    }

    /**
     * A null where clause deletes every row in the table and returns the count removed.
     */
    override fun delete(
        taltelinContext: TaltelinContext,
        contentProvider: ContentProvider,
        db: SQLiteDatabase, uri: Uri,
        where: String?,
        whereArgs: Array<String>?
    ): Int = db.delete("dumpalog", where, whereArgs)

    /**
     * Bulk inserts target the same table as the single-row methods.
     */
    override fun insertTable(): String = "dumpalog"
}
