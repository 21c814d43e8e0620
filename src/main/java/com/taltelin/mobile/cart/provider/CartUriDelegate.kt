/*
 * Keeps the cart table limited to the basket named by the URI, using
 * CartItemsUriDelegate.basketType, with the same pattern as the items delegate. The basket
 * condition comes last in every selection, and its value is the last argument. Each write notifies
 * observers of the request URI only, not the cart UI query.
 */
package com.taltelin.mobile.cart.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import com.taltelin.mobile.cart.sql.CartSQLSchema
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate

/**
 * Content provider delegate for the cart table. Each basket type has one row: writing a row for
 * a basket type replaces the one it had.
 */
class CartUriDelegate : BaseContentProviderUriDatabaseDelegate() {

    override fun query(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.tables = CartSQLSchema.TABLE
        return queryBuilder.query(
            db, projection, basketSelection(selection), basketSelectionArgs(uri, selectionArgs),
            null, null, sortOrder
        )
    }

    override fun insert(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        values: ContentValues
    ): Uri {
        // The basket is stamped from the URI, overriding any value the caller put in.
        values.put(CartSQLSchema.BASKET_TYPE, CartItemsUriDelegate.basketType(uri).value)
        // CONFLICT_REPLACE makes SQLite delete a conflicting row before the insert, which is how
        // writing a basket's row again replaces it.
        val rowId = db.insertWithOnConflict(
            CartSQLSchema.TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE
        )
        // Nothing is notified when the provider has no context or resolver.
        contentProvider.context?.contentResolver?.notifyChange(uri, null)
        return Uri.withAppendedPath(uri, rowId.toString())
    }

    override fun update(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        values: ContentValues,
        where: String?,
        whereArgs: Array<String>?
    ): Int {
        // Dropping the basket column keeps an update from moving a row to another basket.
        values.remove(CartSQLSchema.BASKET_TYPE)
        val count = db.update(
            CartSQLSchema.TABLE, values, basketSelection(where), basketSelectionArgs(uri, whereArgs)
        )
        contentProvider.context?.contentResolver?.notifyChange(uri, null)
        return count
    }

    override fun delete(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        where: String?,
        whereArgs: Array<String>?
    ): Int {
        // With no where, only the URI's basket row is deleted.
        val count = db.delete(
            CartSQLSchema.TABLE, basketSelection(where), basketSelectionArgs(uri, whereArgs)
        )
        contentProvider.context?.contentResolver?.notifyChange(uri, null)
        return count
    }

    private fun basketSelection(selection: String?): String {
        // The column is left unqualified because the query reads the cart table alone.
        val basket = "${CartSQLSchema.BASKET_TYPE} = ?"
        return if (selection.isNullOrBlank()) basket else "($selection) AND $basket"
    }

    /**
     * The basket value goes after the caller's arguments, matching the "?" that basketSelection
     * appends last.
     */
    private fun basketSelectionArgs(uri: Uri, selectionArgs: Array<String>?): Array<String> =
        (selectionArgs ?: emptyArray()) + CartItemsUriDelegate.basketType(uri).value
}
