package com.taltelin.mobile.shoppinglist.sql

import android.database.Cursor
import com.taltelin.mobile.provider.util.CursorHelper
import com.taltelin.mobile.provider.util.CursorReader
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType

/**
 * Reads a [ShoppingListItem] from a cursor
 */
open class ShoppingListItemCursorReader<T : ShoppingListItem> : CursorReader<T> {

    /**
     * Works out the concrete item type from the item type column, then fills in the fields every
     * type shares.
     */
    override fun readFromCursor(cursor: Cursor): T {
        val itemTypeString = CursorHelper.getString(cursor, ShoppingListItemSQLSchema.ITEM_TYPE)
        // valueOf throws if the stored text is null or matches no ShoppingListItemType name.
        val itemTypeEnum = ShoppingListItemType.valueOf(itemTypeString)

        val item: ShoppingListItem = when (itemTypeEnum) {
            ShoppingListItemType.PRODUCT -> {
                val productUpc = CursorHelper.getString(
                        cursor, ShoppingListItemSQLSchema.PRODUCT_UPC)

                // A product row with no UPC cannot be enriched, so it becomes a freeform
                // placeholder that keeps the stored quantity.
                if (productUpc.isNullOrEmpty()) {
                    val quantity = CursorHelper.getInt(cursor, ShoppingListItemSQLSchema.QUANTITY)
                    FreeformShoppingListItem(name = "Product Info Not Available", quantity = quantity)
                } else {
                    ProductShoppingListItemCursorReader().readFromCursor(cursor)
                }
            }
            ShoppingListItemType.WEEKLY_AD -> WeeklyAdShoppingListItemCursorReader().readFromCursor(cursor)
            ShoppingListItemType.FREEFORM -> FreeformShoppingListItemCursorReader().readFromCursor(cursor)
        }

        // The id is taken from column index 0, so the query must put the row id first.
        item.id = cursor.getInt(0)
        item.listId = CursorHelper.getLong(cursor, ShoppingListItemSQLSchema.LIST_ID)
        // This overwrites any quantity the subtype reader set, such as the freeform default of 1.
        item.quantity = CursorHelper.getInt(cursor, ShoppingListItemSQLSchema.QUANTITY)
        item.specialInstructions = CursorHelper.getString(cursor, ShoppingListItemSQLSchema.SPECIAL_INSTRUCTIONS)
        item.itemReferenceId = CursorHelper.getString(cursor, ShoppingListItemSQLSchema.ITEM_REFERENCE_ID)
        item.isChecked = CursorHelper.getBoolean(cursor, ShoppingListItemSQLSchema.CHECKED_STATUS)
        item.syncAction = ShoppingListItemSyncAction.fromInt(
                CursorHelper.getInt(cursor, ShoppingListItemSQLSchema.SYNC_ACTION))
        item.listItemId = CursorHelper.getString(cursor, ShoppingListItemSQLSchema.LIST_ITEM_ID)

        // The cast is unchecked because of erasure; asking for the wrong T fails only later, where
        // the item is used.
        @Suppress("UNCHECKED_CAST")
        return item as T
    }
}
