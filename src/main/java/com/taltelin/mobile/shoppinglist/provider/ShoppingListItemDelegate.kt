package com.taltelin.mobile.shoppinglist.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.BulkContentProviderUriDatabaseDelegate
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.sql.FreeformListItemSQLSchema
import com.taltelin.mobile.shoppinglist.sql.ShoppingListWeeklyAdItemCacheSQLSchema

/**
 * Delegate for the locally stored shoppinglistitem table.
 *
 * Queries join the shopping list items with product catalog, fulfillment, location,
 * weekly ad, freeform item and coupon data.
 */
class ShoppingListItemDelegate : BulkContentProviderUriDatabaseDelegate() {

    companion object {
        val PRODUCT_CATALOG_CACHE_ALIAS = "pcc"
        val PRODUCT_FULFILLMENT_CACHE_ALIAS = "pfc"
        val PRODUCT_LOCATION_ALIAS = "pl"
        /**
         * Rows marked for DELETE are kept in the table until they are synced, and this criterion
         * excludes them.
         */
        val NON_DELETED_CRITERIA = "shoppinglistitem.syncAction" +
            " <> " + ShoppingListItemSyncAction.DELETE.value

        /**
         * The sort value is a ShoppingListSort ordinal, so reordering the enum changes which
         * clause each stored value selects.
         */
        fun getSortClause(sort: Int): String {
            return when (sort) {
                // Unchecked items come first. Items with no aisle get 'ZZZZ', which puts them
                // after the items that have an aisle. Title, size and the cached and freeform
                // names break ties.
                ShoppingListSort.AISLE_ASC.ordinal -> {
                    "shoppinglistitem.checkedStatus" +
                        " ASC," +
                        "IFNULL(" + PRODUCT_LOCATION_ALIAS + ".aisleSortValue, 'ZZZZ') ASC, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".title, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".sizeDisplay, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME + ", " +
                        FreeformListItemSQLSchema.TABLE + "." +
                        FreeformListItemSQLSchema.NAME
                }
                // The first boolean term keeps items with no aisle at the end when the aisles are
                // sorted descending. Without it, 'ZZZZ' would sort before every real aisle.
                ShoppingListSort.AISLE_DESC.ordinal -> {
                    "shoppinglistitem.checkedStatus" +
                        " ASC," +
                        "IFNULL(" + PRODUCT_LOCATION_ALIAS + ".aisleSortValue, 'ZZZZ') <> 'ZZZZ' DESC, " +
                        "IFNULL(" + PRODUCT_LOCATION_ALIAS + ".aisleSortValue, 'ZZZZ')  DESC, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".title, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".sizeDisplay, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME + ", " +
                        FreeformListItemSQLSchema.TABLE + "." +
                        FreeformListItemSQLSchema.NAME
                }
                ShoppingListSort.CATEGORY_ASC.ordinal -> {
                    "shoppinglistitem.checkedStatus" +
                        " ASC," +
                        "COALESCE(" + PRODUCT_CATALOG_CACHE_ALIAS + ".categoryName, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_CATEGORY_NAME + ", 'Other') ASC, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".title, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".sizeDisplay, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME + ", " +
                        FreeformListItemSQLSchema.TABLE + "." +
                        FreeformListItemSQLSchema.NAME
                }
                ShoppingListSort.CATEGORY_DESC.ordinal -> {
                    "shoppinglistitem.checkedStatus" +
                        " ASC," +
                        "COALESCE(" + PRODUCT_CATALOG_CACHE_ALIAS + ".categoryName, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_CATEGORY_NAME + ", 'Other') DESC, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".title, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".sizeDisplay, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME + ", " +
                        FreeformListItemSQLSchema.TABLE + "." +
                        FreeformListItemSQLSchema.NAME
                }
                ShoppingListSort.ALPHABETICAL_ASC.ordinal -> {
                    "LOWER(COALESCE(" + FreeformListItemSQLSchema.TABLE + "." +
                        FreeformListItemSQLSchema.NAME + ", " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME + ", " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".title)) ASC"
                }
                ShoppingListSort.INSTORE_AISLE_ASC.ordinal -> {
                    "shoppinglistitem.checkedStatus" +
                        " ASC," + "shoppinglistitem.itemType" + ", " +
                        "IFNULL(" + PRODUCT_LOCATION_ALIAS + ".aisleSortValue, 'ZZZZ') ASC, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".title, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".sizeDisplay, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME + ", " +
                        FreeformListItemSQLSchema.TABLE + "." +
                        FreeformListItemSQLSchema.NAME
                }
                ShoppingListSort.INSTORE_AISLE_DESC.ordinal -> {
                    "shoppinglistitem.checkedStatus" +
                        " ASC," + "shoppinglistitem.itemType" + ", " +
                        "IFNULL(" + PRODUCT_LOCATION_ALIAS + ".aisleSortValue, 'ZZZZ') <> 'ZZZZ' DESC, " +
                        "IFNULL(" + PRODUCT_LOCATION_ALIAS + ".aisleSortValue, 'ZZZZ')  DESC, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".title, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".sizeDisplay, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME + ", " +
                        FreeformListItemSQLSchema.TABLE + "." +
                        FreeformListItemSQLSchema.NAME
                }
                ShoppingListSort.INSTORE_CATEGORY_ASC.ordinal -> {
                    // Sort by checked status, then item type,
                    // then freeform name or category
                    "shoppinglistitem.checkedStatus" +
                        " ASC," +
                        "shoppinglistitem.itemType" + ", " +
                        "LOWER(IFNULL(" + FreeformListItemSQLSchema.TABLE + "." +
                        FreeformListItemSQLSchema.NAME + ", 'ZZZZ')) ASC, " +
                        "LOWER(COALESCE(" + PRODUCT_CATALOG_CACHE_ALIAS + ".categoryName, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_CATEGORY_NAME + ", 'ZZZZ')) ASC, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".title, " +
                        PRODUCT_CATALOG_CACHE_ALIAS + ".sizeDisplay, " +
                        ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "." +
                        ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME + ", " +
                        FreeformListItemSQLSchema.TABLE + "." +
                        FreeformListItemSQLSchema.NAME
                }
                else -> {
                    // Any value outside the enum ordinals ends up here, including negative values.
                    throw IllegalArgumentException("Unable to get sort clause for " + sort)
                }
            }
        }
    }

    private val WEEKLY_AD_ITEM_KEY_SEPARATOR_IDX = "weekly_ad_item_separator_idx"
    /**
     * The item reference id of a weekly ad item has the form title::categoryId. The separator
     * index comes from the projection alias, so for "Milk::12" INSTR gives 5, the title is
     * SUBSTR(id, 1, 4) = "Milk" and the category is SUBSTR(id, 7) = "12". The title is compared
     * without regard to case. The first pair of ? binds division, then store.
     */
    private val WEEKLY_AD_ITEM_JOIN_CLAUSE = " LEFT JOIN  ( SELECT * FROM weeklyAdItem WHERE\n" +
        "                weeklyAdItem.divisionNumber = ?\n" +
        "                AND  weeklyAdItem.storeNumber = ?\n" +
        "                GROUP BY weeklyAdItem.title, weeklyAdItem.categoryId\n" +
        "                ) weeklyAdItem ON\n" +
        "                UPPER(weeklyAdItem.title) = UPPER(SUBSTR(shoppinglistitem.itemReferenceId, 1, " + WEEKLY_AD_ITEM_KEY_SEPARATOR_IDX + "-1)  )\n" +
        "                AND SUBSTR(shoppinglistitem.itemReferenceId, " + WEEKLY_AD_ITEM_KEY_SEPARATOR_IDX + "+2) = weeklyAdItem.categoryId\n" +
        "            "

    /**
     * Grouping by productUpc leaves one catalog row per UPC, so duplicate cache rows do not
     * duplicate list items.
     */
    private val PRODUCT_CATALOG_JOIN_CLAUSE = "\n" +
        "                LEFT JOIN (\n" +
        "                    SELECT DISTINCT * FROM productCatalogCache\n" +
        "                    GROUP BY productUpc\n" +
        "                )\n" +
        "                    AS " + PRODUCT_CATALOG_CACHE_ALIAS + "\n" +
        "                    ON " + PRODUCT_CATALOG_CACHE_ALIAS + ".productUpc = shoppinglistitem.itemReferenceId\n" +
        "            "

    /**
     * All fulfillment values for a UPC at the given division and store are folded into one
     * comma-separated column, keeping one row per item.
     */
    private val PRODUCT_FULFILLMENT_JOIN_CLAUSE = "\n" +
        "                LEFT JOIN (\n" +
        "                    SELECT GROUP_CONCAT(fulfillment) as fulfillmentJoin,\n" +
        "                    upc\n" +
        "                    FROM productFulfillment\n" +
        "                    WHERE productFulfillment.division = ?\n" +
        "                    AND  productFulfillment.store = ?\n" +
        "                    GROUP BY upc\n" +
        "                )\n" +
        "                    AS " + PRODUCT_FULFILLMENT_CACHE_ALIAS + "\n                    " +
        "ON " + PRODUCT_FULFILLMENT_CACHE_ALIAS + ".upc = shoppinglistitem.itemReferenceId\n" +
        "            "

    private val PRODUCT_FULFILLMENT_DETAILS_JOIN_CLAUSE = " LEFT JOIN productFulfillmentDetailCache on productFulfillmentDetailCache.upc = " +
        "shoppinglistitem.itemReferenceId" + " AND productFulfillmentDetailCache.division =? AND productFulfillmentDetailCache.store =? "

    /**
     * The grouping keeps one location per UPC, so an item appears once in the list.
     */
    private val PRODUCT_LOCATION_JOIN_CLAUSE = " LEFT JOIN (SELECT min(productLocationCache.rank), " +
        "productLocationCache.upc, " +
        "productLocationCache.aisleDesc, " +
        "productLocationCache.aisleNumber, " +
        "productLocationCache.aisleSortValue " +
        "FROM productLocationCache " +
        "WHERE productLocationCache.division = ? " +
        "AND productLocationCache.storeNumber = ? " +
        "GROUP BY productLocationCache.upc) AS " + PRODUCT_LOCATION_ALIAS +
        " ON " + PRODUCT_LOCATION_ALIAS + ".upc = shoppinglistitem.itemReferenceId "

    private val FREEFORM_ITEM_JOIN_CLAUSE = "\n" +
        "                LEFT JOIN " + FreeformListItemSQLSchema.TABLE + "\n" +
        "                    ON " + FreeformListItemSQLSchema.TABLE + "." +
        FreeformListItemSQLSchema.NAME + " = shoppinglistitem.itemReferenceId\n" +
        "            "

    private val WEEKLY_AD_ITEM_CACHE_JOIN_CLAISE = ("\n" +
        "                LEFT JOIN " + ShoppingListWeeklyAdItemCacheSQLSchema.TABLE + "\n" +
        "                    ON " + ShoppingListWeeklyAdItemCacheSQLSchema.TABLE +
        "." + ShoppingListWeeklyAdItemCacheSQLSchema.REFERENCE_ID +
        " = shoppinglistitem._id\n" +
        "            ").trimIndent()

    /**
     * The order of the joins fixes the order of the ? params in query. The coupon join uses the
     * pcc alias, so it must come after the catalog join.
     */
    private val TABLE_WITH_JOINS = "shoppinglistitem" + " " +
        PRODUCT_CATALOG_JOIN_CLAUSE + " " +
        PRODUCT_FULFILLMENT_DETAILS_JOIN_CLAUSE + " " +
        PRODUCT_LOCATION_JOIN_CLAUSE + " " +
        PRODUCT_FULFILLMENT_JOIN_CLAUSE + " " +
        WEEKLY_AD_ITEM_JOIN_CLAUSE + " " +
        FREEFORM_ITEM_JOIN_CLAUSE + " " +
        WEEKLY_AD_ITEM_CACHE_JOIN_CLAISE + " " +
        " LEFT OUTER JOIN productCoupon AS pc ON pcc.productUpc = pc.upc " +
        "LEFT OUTER JOIN coupon AS c ON pc.mostRelevantCouponId = c.couponId"

    /**
     * The separator index is computed here and the weekly ad join reads it by alias. A reference
     * id with no "::" gives 0, so no weekly ad row matches. The coalesced columns come after "*",
     * so catalog values win over weekly ad values when both are present.
     */
    private val DEFAULT_PROJECTION = arrayOf("*",
        "INSTR(shoppinglistitem.itemReferenceId, '::') AS " + WEEKLY_AD_ITEM_KEY_SEPARATOR_IDX,
        "COALESCE(" + PRODUCT_CATALOG_CACHE_ALIAS + ".title,weeklyAdItem.title) AS title",
        "COALESCE(" + PRODUCT_CATALOG_CACHE_ALIAS + ".imageUrl,weeklyAdItem.imageUrl) AS imageUrl",
        "COALESCE(" + PRODUCT_CATALOG_CACHE_ALIAS + ".categoryId,weeklyAdItem.categoryId) AS categoryId",
        "COALESCE(" + PRODUCT_CATALOG_CACHE_ALIAS + ".categoryName,weeklyAdItem.categoryName) AS categoryName")

    /**
     * @see BulkContentProviderUriDatabaseDelegate.query
     */
    override fun query(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider?,
        db: SQLiteDatabase?,
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        // The first 8 values are the division and store params for the product fulfillment
        // detail, product location, product fulfillment and weekly ad item joins
        val storeNumber = uri.getQueryParameter("store")
        val divisionNumber = uri.getQueryParameter("division")
        // The eight values must stay in the order the joins appear in TABLE_WITH_JOINS:
        // fulfillment detail, location, fulfillment, then weekly ad item, each as division then
        // store. The weekly ad join names divisionNumber before storeNumber, so every pair is
        // division first. Adding or reordering a join means changing this list too.
        val queryParams = mutableListOf<String?>(divisionNumber,
            storeNumber,
            divisionNumber,
            storeNumber,
            divisionNumber,
            storeNumber,
            divisionNumber,
            storeNumber)
        val queryBuilder = SQLiteQueryBuilder()
        queryBuilder.tables = TABLE_WITH_JOINS

        // Selection args follow the join params
        if (!selection.isNullOrBlank() && null != selectionArgs) {
            for (arg in selectionArgs) {
                queryParams.add(arg)
            }
        }

        // The caller's projection is ignored and DEFAULT_PROJECTION is always used. The join
        // params must always be bound, so division and store missing from the uri become null
        // args.
        return queryBuilder.query(db,
            DEFAULT_PROJECTION,
            selection,
            queryParams.toTypedArray(),
            null,
            null,
            sortOrder)
    }

    override fun insert(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        initialValues: ContentValues
    ): Uri {
        // The new row id is appended to the uri. If the insert fails, the id is -1.
        return Uri.withAppendedPath(uri, db.insert(insertTable(), null, initialValues).toString())
    }

    override fun delete(
        taltelinContext: TaltelinContext?,
        contentProvider: ContentProvider,
        db: SQLiteDatabase,
        uri: Uri,
        where: String?,
        whereArgs: Array<String>?
    ): Int {
        return db.delete(insertTable(), where, whereArgs)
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
        return db.update(insertTable(), values, where, whereArgs)
    }

    override fun insertTable(): String {
        return "shoppinglistitem"
    }

    /**
     * Enum encapsulating the different possible sort mechanisms for creating a shopping list
     *
     * @property analyticsName the name provided to analytics in order to identify the
     * sort mechanism
     */
    enum class ShoppingListSort(val analyticsName: String) {
        AISLE_ASC("Aisle Ascending"),
        AISLE_DESC("Aisle Descending"),
        CATEGORY_ASC("Category Ascending"),
        CATEGORY_DESC("Category Descending"),
        ALPHABETICAL_ASC("Alphabetic Ascending"),
        /**
         * The in-store variants reuse the analytics names, so analytics cannot tell them apart
         * from the regular sorts.
         */
        INSTORE_AISLE_ASC("Aisle Ascending"),
        INSTORE_AISLE_DESC("Aisle Descending"),
        INSTORE_CATEGORY_ASC("Category Ascending")
    }
}
