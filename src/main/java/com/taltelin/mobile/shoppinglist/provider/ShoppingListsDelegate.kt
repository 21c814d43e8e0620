package com.taltelin.mobile.shoppinglist.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.TABLE

/**
 * Content provider delegate for querying ShoppingLists.
 */
class ShoppingListsDelegate : BaseContentProviderUriDatabaseDelegate() {

    /**
     * The uri is only used for routing. Rows are filtered solely by selection and selectionArgs,
     * so a null selection returns every row in TABLE.
     */
    override fun query(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {

        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.tables = TABLE
        return queryBuilder.query(
            db,
            projection,
            selection,
            selectionArgs,
            null,
            null,
            sortOrder
        )
    }

    override fun insert(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        contentValues: ContentValues
    ): Uri {
        // SQLiteDatabase.insert returns -1 on failure, and row ids start at 1. So only a positive
        // result is a real row id.
        val res = db.insert(TABLE, null, contentValues)

        if (res > 0) {
            // The new row id is appended to the request uri. For example, an insert into .../lists
            // that gets id 7 returns .../lists/7.
            return Uri.withAppendedPath(uri, res.toString())
        } else {
            throw SQLException("Failed to insert row into $uri")
        }
    }

    /**
     * A null where deletes every row in TABLE. The result is the number of rows removed.
     */
    override fun delete(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase,
        uri: Uri?,
        where: String?,
        whereArgs: Array<String>?
    ): Int = db.delete(TABLE, where, whereArgs)

    /**
     * A null where updates every row in TABLE. The result is the number of rows changed.
     */
    override fun update(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase,
        uri: Uri?,
        values: ContentValues?,
        where: String?,
        whereArgs: Array<String>?
    ): Int = db.update(TABLE, values, where, whereArgs)
}
