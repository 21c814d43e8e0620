package com.taltelin.mobile.shoppinglist.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate
import com.taltelin.mobile.shoppinglist.sql.FreeformListItemSQLSchema

/**
 * [BaseContentProviderUriDatabaseDelegate] for Freeform list items.
 */
class FreeformListItemDelegate: BaseContentProviderUriDatabaseDelegate() {

    override fun query(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase,
        uri: Uri?,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor {
        // Rows always come from the freeform item table, whatever the uri names.
        return db.query(
                FreeformListItemSQLSchema.TABLE,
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
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri?,
        initialValues: ContentValues?
    ): Uri {
        // The new row id is appended to the request uri, so an insert that SQLite rejects yields a
        // uri ending in -1.
        return Uri.withAppendedPath(
                uri,
                db?.insert(FreeformListItemSQLSchema.TABLE, null, initialValues).toString()
        )
    }

    override fun delete(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri?,
        where: String?,
        whereArgs: Array<out String>?
    ): Int {

            // The where clause and its arguments go straight to SQLite; a null where removes every
            // row in the table.
            val delete = db.delete(
                FreeformListItemSQLSchema.TABLE,
                where,
                whereArgs
            )
        // Observers of the uri are told to reload after every delete, even when no row matched and
        // the count is zero.
        contentProvider.context!!.contentResolver.notifyChange(uri, null)
        return delete
    }

}
