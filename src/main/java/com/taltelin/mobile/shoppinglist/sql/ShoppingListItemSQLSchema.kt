package com.taltelin.mobile.shoppinglist.sql

import android.content.ContentValues
import android.net.Uri
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.provider.ShoppingListItemDelegate
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem

/**
 * The database schema for the shoppinglistitem table for the database
 */
class ShoppingListItemSQLSchema : SQLSchema() {
    override val createSQL: String
        get() = CREATE_SHOPPINGLISTITEM_TABLE

    /**
     * Version stamp for this table; it takes the form of a date plus a two-digit counter and must
     * stay an Int.
     */
    override val lastUpdate: Int
        get() = 2018072401

    override val dropSQL: String
        get() = DROP_SHOPPINGLISTITEM_TABLE

    override fun registerDelegates() {
        // The same delegate type is registered for the bare table path and for the table path
        // followed by a wildcard segment.
        addDelegate(TABLE, ShoppingListItemDelegate())
        addDelegate(CONTENT_PATH_SHOPPINGLIST_ITEM, ShoppingListItemDelegate())
    }

    companion object {

        const val TABLE = "shoppinglistitem"

        const val CONTENT_ROOT_SHOPPINGLIST_ITEMS = TABLE

        const val CONTENT_ROOT_SHOPPINGLIST_ITEMS_UI = "${TABLE}Ui"

        val CONTENT_PATH_SHOPPINGLIST_ITEM = ApplicationContentProvider.buildPath(TABLE, "/*")

        const val LIST_ITEM_ID = "listItemId"
        const val LIST_ID = "listId"
        const val SPECIAL_INSTRUCTIONS = "specialInstructions"
        const val QUANTITY = "quantity"
        const val ITEM_TYPE = "itemType"
        const val ITEM_REFERENCE_ID = "itemReferenceId"
        const val CHECKED_STATUS = "checkedStatus"
        const val SYNC_ACTION = "syncAction"
        /**
         * The UPC of a product item, from the joined product catalog cache.
         */
        const val PRODUCT_UPC = "productUpc"
        /**
         * Joins title and category id in a weekly ad reference id, e.g. title "Apples" and
         * category "12" give "Apples::12". A title that itself contains "::" makes the split point
         * ambiguous.
         */
        const val WEEKLY_AD_REFERENCE_ID_SEPARATOR = "::"

        /**
         * New rows start in the SYNCED state unless a sync action is written, and quantity
         * defaults to 1 when the column is not given.
         */
        val CREATE_SHOPPINGLISTITEM_TABLE: String = "CREATE TABLE shoppinglistitem (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "listId integer not null," +
            "specialInstructions text," +
            "quantity integer not null default 1," +
            "itemType text not null," +
            "checkedStatus boolean not null default 0," +
            "itemReferenceId text," +
            "listItemId text," +
            "syncAction integer not null default ${ShoppingListItemSyncAction.SYNCED.value});"

        const val DROP_SHOPPINGLISTITEM_TABLE = "DROP TABLE IF EXISTS $TABLE"

        /**
         * Adds division and store as query parameters on the plain items URI; the change URI below
         * has no parameters.
         */
        fun buildShoppingListItemsUriForQuery(divisionNumber: String, storeNumber: String): Uri {
            return ApplicationContentProvider.buildUri(CONTENT_ROOT_SHOPPINGLIST_ITEMS).buildUpon()
                .appendQueryParameter("division", divisionNumber)
                .appendQueryParameter("store", storeNumber)
                .build()
        }

        fun buildShoppingListItemsUriForChange(): Uri {
            return ApplicationContentProvider.buildUri(CONTENT_ROOT_SHOPPINGLIST_ITEMS)
        }

        fun buildUriForShoppingListItemsUi(): Uri {
            return ApplicationContentProvider.buildUri(CONTENT_ROOT_SHOPPINGLIST_ITEMS_UI)
        }

        fun buildWeeklyAdReferenceId(item: WeeklyAdItem): String {
            return "${item.title}$WEEKLY_AD_REFERENCE_ID_SEPARATOR${item.categoryId}"
        }

        /**
         * Output keeps the input order, and an empty list gives an empty array.
         */
        fun toShoppingListItemsContentValues(items: List<ShoppingListItem>): Array<ContentValues> {
            return items.map { item -> toShoppingListItemContentValues(item) }
                .toTypedArray()
        }

        /**
         * The _id column is never written, so SQLite assigns it on insert. Enum-like fields are
         * stored by their value, not their name.
         */
        fun toShoppingListItemContentValues(item: ShoppingListItem): ContentValues {
            return ContentValues().apply {
                put(LIST_ID, item.listId)
                put(SPECIAL_INSTRUCTIONS, item.specialInstructions)
                put(QUANTITY, item.quantity)
                put(ITEM_TYPE, item.itemType.value)
                put(ITEM_REFERENCE_ID, item.itemReferenceId)
                put(CHECKED_STATUS, item.isChecked)
                put(SYNC_ACTION, item.syncAction.value)
                put(LIST_ITEM_ID, item.listItemId)
            }
        }
    }
}
