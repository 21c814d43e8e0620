package com.taltelin.mobile.shoppinglist.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate
import com.taltelin.mobile.shoppinglist.sql.ShoppingListWeeklyAdItemCacheSQLSchema

/**
 * Delegate for interacting with the shopping list weekly ad item cache
 */
class ShoppingListWeeklyAdItemCacheDelegate : BaseContentProviderUriDatabaseDelegate() {

    override fun insert(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri?,
        initialValues: ContentValues?
    ): Uri {
        // If db is null the inserted id is null, and "null" is appended to the uri. A failed
        // insert appends -1.
        return Uri.withAppendedPath(uri, db?.insert(ShoppingListWeeklyAdItemCacheSQLSchema.TABLE, null, initialValues).toString())
    }

    override fun delete(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase,
        uri: Uri?,
        where: String?,
        whereArgs: Array<String>?
    ): Int {
        // A null where clause deletes every cached row.
        return db.delete(ShoppingListWeeklyAdItemCacheSQLSchema.TABLE, where, whereArgs)
    }
}
