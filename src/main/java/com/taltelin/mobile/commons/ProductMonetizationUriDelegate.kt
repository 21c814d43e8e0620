/*
 * Serves the product monetization table for the content provider. query, insert and delete each
 * act on ProductMonetizationSQLSchema.TABLE whatever URI they are given, and none of them touches
 * data when no database is passed.
 */
package com.taltelin.mobile.commons

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate

/**
 * Reads, writes and clears the product monetization cache.
 */
class ProductMonetizationUriDelegate : BulkContentProviderUriDatabaseDelegate() {

    override fun query(
        taltelinContext: TaltelinContext,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri?,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // With no database there is nothing to read, so the caller gets a null cursor.
        db ?: return null
        return db.query(ProductMonetizationSQLSchema.TABLE, projection, selection, selectionArgs,
            null, null, sortOrder)
    }

    override fun insertTable(): String = ProductMonetizationSQLSchema.TABLE

    override fun insert(
        taltelinContext: TaltelinContext,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri?,
        initialValues: ContentValues?
    ): Uri? {
        // replace inserts the values, first deleting any row they conflict with on a unique
        // constraint; the URI passed in is returned whether or not a row was written.
        db?.replace(ProductMonetizationSQLSchema.TABLE, null, initialValues)
        return uri
    }

    /**
     * Returns the number of deleted rows, or 0 when there is no database.
     */
    override fun delete(
        taltelinContext: TaltelinContext,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri?,
        where: String?,
        whereArgs: Array<out String>?
    ): Int = db?.delete(ProductMonetizationSQLSchema.TABLE, where, whereArgs) ?: 0
}
