/*
 * Keeps every read and write of the cartitem table inside a single basket, the one that
 * BasketType.fromValue reads from the URI's type parameter. Queries, updates and deletes add a
 * basket condition to the caller's selection and pass the basket value as the last argument.
 * Inserts stamp the basket into the row itself. After each write, notifyChange tells observers of
 * the URI and of the cart UI query for the same basket, so both refresh. CartItemsUiUriDelegate
 * and CartUriDelegate also use the helpers in the companion object, which keeps the basket rules
 * the same across all three.
 */
package com.taltelin.mobile.cart.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate

/**
 * Content provider delegate for the rows of the cartitem table. Every call is limited to the
 * basket named by the URI's type parameter, and every row written is stamped with it.
 */
class CartItemsUriDelegate : BulkContentProviderUriDatabaseDelegate() {

    override fun insertTable(): String = CartItemSQLSchema.TABLE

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
        // SQLiteQueryBuilder binds the arguments in order, so the basket value placed last fills
        // the basket "?" placed last in the selection.
        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.tables = CartItemSQLSchema.TABLE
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
        // insertRow writes the basket type into the row first, so the caller can't choose another
        // basket through the values.
        val rowId = insertRow(db, uri, values)
        notifyChange(contentProvider, uri)
        // The new row id is appended to the request URI, for example content URI + "/42".
        return Uri.withAppendedPath(uri, rowId.toString())
    }

    /**
     * Stamps every row with the basket before the rows are inserted together.
     */
    override fun bulkInsert(
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        values: Array<ContentValues>
    ): Int {
        val basketType = basketType(uri).value
        values.forEach { it.put(CartItemSQLSchema.BASKET_TYPE, basketType) }
        // Every row carries this URI's basket type before it is handed on, whatever the caller
        // set.
        val count = super.bulkInsert(contentProvider, db, uri, values)
        notifyChange(contentProvider, uri)
        return count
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
        // Removing the basket column means an update can't move a row into another basket; only
        // rows of the URI's basket are matched.
        values.remove(CartItemSQLSchema.BASKET_TYPE)
        val count = db.update(
            insertTable(), values, basketSelection(where),
            basketSelectionArgs(uri, whereArgs)
        )
        notifyChange(contentProvider, uri)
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
        // A null or blank where deletes the whole basket, never the rows of the other basket.
        val count = db.delete(
            insertTable(), basketSelection(where), basketSelectionArgs(uri, whereArgs)
        )
        notifyChange(contentProvider, uri)
        return count
    }

    private fun insertRow(db: SQLiteDatabase, uri: Uri, values: ContentValues): Long {
        values.put(CartItemSQLSchema.BASKET_TYPE, basketType(uri).value)
        // CONFLICT_REPLACE makes SQLite delete any conflicting row before inserting this one, so a
        // write for an item already held replaces the old row instead of failing.
        return db.insertWithOnConflict(insertTable(), null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    companion object {

        /**
         * The basket named by the URI; FULFILLABLE when it names none.
         */
        internal fun basketType(uri: Uri): BasketType =
            BasketType.fromValue(uri.getQueryParameter(CartItemSQLSchema.QUERY_BASKET_TYPE))

        /**
         * The caller's selection limited to one basket; the basket type is the last argument.
         */
        internal fun basketSelection(selection: String?): String {
            val basket = "${CartItemSQLSchema.TABLE}.${CartItemSQLSchema.BASKET_TYPE} = ?"
            // The parentheses keep an OR in the caller's selection from escaping the basket
            // condition: "a = ? OR b = ?" becomes "(a = ? OR b = ?) AND cartitem.basketType = ?"
            // (column names shown without the schema constants).
            return if (selection.isNullOrBlank()) basket else "($selection) AND $basket"
        }

        /**
         * The order must match basketSelection: caller args ["x","y"] with a MODIFIABLE URI give
         * ["x","y","MODIFIABLE"].
         */
        internal fun basketSelectionArgs(uri: Uri, selectionArgs: Array<String>?): Array<String> =
            (selectionArgs ?: emptyArray()) + basketType(uri).value

        /**
         * Tells the observers of the cart items, and of the cart UI query that reads them.
         */
        internal fun notifyChange(contentProvider: ContentProvider, uri: Uri) {
            // Without a context there is nothing to notify, and the write still counts.
            val resolver = contentProvider.context?.contentResolver ?: return
            resolver.notifyChange(uri, null)
            resolver.notifyChange(
                CartItemSQLSchema.buildBasketItemsUriForUIByType(basketType(uri), null, null), null
            )
        }
    }
}
