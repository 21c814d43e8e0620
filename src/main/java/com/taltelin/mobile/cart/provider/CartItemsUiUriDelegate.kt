package com.taltelin.mobile.cart.provider

import android.content.ContentProvider
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.taltelin.mobile.cart.domain.CartSort
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.provider.BaseContentProviderUriDatabaseDelegate

/**
 * Content provider delegate for the cart UI query: the items of one basket, each joined with the
 * product details cached for the store named by the URI (title, size, image, category, flags,
 * aisle, fulfillment options and fulfillment details).
 *
 * The caller's selection may name the cartitem columns, the product columns and
 * [Product.FULFILLMENT_JOIN_COLUMN] (the product's fulfillment options joined by commas). The sort
 * order is the value of a [CartSort].
 */
class CartItemsUiUriDelegate : BaseContentProviderUriDatabaseDelegate() {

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
        val division = uri.getQueryParameter(CartItemSQLSchema.QUERY_DIVISION) ?: ""
        val store = uri.getQueryParameter(CartItemSQLSchema.QUERY_STORE) ?: ""
        // The join arguments come first, in the order the joins name them, then the basket type
        // and the sync status of the rows marked to be deleted, then the caller's arguments.
        val args = arrayOf(division, store, division, store, division, store,
            CartItemsUriDelegate.basketType(uri).value, "3") + (selectionArgs ?: emptyArray())

        val sql = StringBuilder("SELECT * FROM (").append(SELECT_ITEMS).append(") AS cartUi")
            .append(" WHERE ${CartItemSQLSchema.BASKET_TYPE} = ? AND ${CartItemSQLSchema.SYNC_STATUS} <> ?")
        if (!selection.isNullOrBlank()) {
            sql.append(" AND (").append(selection).append(")")
        }
        sql.append(" ORDER BY ").append(CartSort.orderByClause(sortOrder))
        return db.rawQuery(sql.toString(), args)
    }

    companion object {

        private const val CATALOG = "pcc"

        private val SELECT_ITEMS = "SELECT ${CartItemSQLSchema.TABLE}.*," +
            "$CATALOG.productUpc, $CATALOG.title, $CATALOG.sizeAmount, $CATALOG.sizeDisplay," +
            "$CATALOG.sizeUnit, $CATALOG.imageUrl, $CATALOG.thumbnailUrl," +
            "IFNULL($CATALOG.categoryId, 1) AS categoryId, $CATALOG.categoryName," +
            "$CATALOG.sellOnClickList, $CATALOG.countryOfOrigin, $CATALOG.soldBy," +
            "$CATALOG.requiresUnitSizing, $CATALOG.belowMinAdvPrice," +
            "IFNULL($CATALOG.ageRestricted, 0) AS ${CartItemSQLSchema.AGE_RESTRICTED}," +
            "IFNULL($CATALOG.alcoholFlag, 0) AS ${CartItemSQLSchema.ALCOHOL_FLAG}," +
            "$CATALOG.taxGroupCode, pl.aisleNumber, pl.aisleDesc," +
            "pfd.isAvailableOnClickList, pfd.soldInStore, pfd.storeFulfillment," +
            "pfd.pickUpFulfillment, pfd.deliveryFulfillment, pfd.shipFulfillment," +
            "GROUP_CONCAT(DISTINCT pf.fulfillment) AS ${Product.FULFILLMENT_JOIN_COLUMN}" +
            " FROM ${CartItemSQLSchema.TABLE}" +
            " LEFT OUTER JOIN productCatalogCache AS $CATALOG" +
            " ON ${CartItemSQLSchema.TABLE}.${CartItemSQLSchema.UPC} = $CATALOG.productUpc" +
            " LEFT OUTER JOIN (SELECT * FROM productLocationCache WHERE division = ? AND storeNumber = ?) AS pl" +
            " ON ${CartItemSQLSchema.TABLE}.${CartItemSQLSchema.UPC} = pl.upc" +
            " LEFT OUTER JOIN (SELECT * FROM productFulfillmentDetailCache WHERE division = ? AND store = ?) AS pfd" +
            " ON ${CartItemSQLSchema.TABLE}.${CartItemSQLSchema.UPC} = pfd.upc" +
            " LEFT OUTER JOIN (SELECT * FROM productFulfillment WHERE division = ? AND store = ?) AS pf" +
            " ON ${CartItemSQLSchema.TABLE}.${CartItemSQLSchema.UPC} = pf.upc" +
            " GROUP BY ${CartItemSQLSchema.TABLE}._id"
    }
}
