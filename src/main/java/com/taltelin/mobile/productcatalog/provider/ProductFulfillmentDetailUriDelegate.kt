package com.taltelin.mobile.productcatalog.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.sql.ProductFulfillmentDetailSQLSchema
import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate

/**
 * This class handles sql operations related to product fulfillment details into cache.
 */
class ProductFulfillmentDetailUriDelegate : BulkContentProviderUriDatabaseDelegate() {

    /**
     * The selection matches one cached row by UPC, division and store, in that argument order.
     */
    companion object {
        const val QUERY_STATEMENT = "upc=? AND division=? AND store=? "
    }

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
        // Without a database there is nothing to read, so callers get a null cursor.
        db ?: return null
        return db.query(ProductFulfillmentDetailSQLSchema.TABLE,
            projection,
            selection,
            selectionArgs,
            null,
            null,
            sortOrder)
    }

    override fun insertTable(): String = ProductFulfillmentDetailSQLSchema.TABLE

    override fun insert(
        taltelinContext: TaltelinContext,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri?,
        initialValues: ContentValues?
    ): Uri? {
        // Replace rather than insert, so a row conflicting on a unique constraint is overwritten.
        // The given uri is returned unchanged whether or not the write happened.
        db?.replace(ProductFulfillmentDetailSQLSchema.TABLE, null, initialValues)
        return uri
    }

    /**
     * Returns 0 when no database is available, the same as deleting no rows.
     */
    override fun delete(
        taltelinContext: TaltelinContext,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri?,
        where: String?,
        whereArgs: Array<out String>?
    ): Int = db?.delete(ProductFulfillmentDetailSQLSchema.TABLE, where, whereArgs) ?: 0
}
