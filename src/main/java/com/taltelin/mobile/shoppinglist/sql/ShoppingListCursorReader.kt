package com.taltelin.mobile.shoppinglist.sql

import android.database.Cursor
import android.provider.BaseColumns
import com.taltelin.mobile.provider.util.CursorHelper
import com.taltelin.mobile.provider.util.CursorReader
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_ACTIVE_LIST
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_DEFAULT_LIST
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_ID
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_ITEM_COUNT
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_LAST_SYNC
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_NAME
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_NEXT_SYNC
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_SYNC_IN_PROGRESS

/**
 * Reads a [ShoppingList] from a cursor
 */
class ShoppingListCursorReader : CursorReader<ShoppingList> {
    /**
     * Each column is read by name, so the query only needs these columns present, not in any
     * order.
     */
    override fun readFromCursor(cursor: Cursor): ShoppingList {
        val id = CursorHelper.getLong(cursor, BaseColumns._ID)
        val listId = CursorHelper.getString(cursor, SHOPPING_LIST_ID)
        val name = CursorHelper.getString(cursor, SHOPPING_LIST_NAME)
        val lastSync = CursorHelper.getDate(cursor, SHOPPING_LIST_LAST_SYNC)
        val nextSync = CursorHelper.getDate(cursor, SHOPPING_LIST_NEXT_SYNC)
        val syncInProgress = CursorHelper.getBoolean(cursor, SHOPPING_LIST_SYNC_IN_PROGRESS)
        val defaultList = CursorHelper.getBoolean(cursor, SHOPPING_LIST_DEFAULT_LIST)
        val activeList = CursorHelper.getBoolean(cursor, SHOPPING_LIST_ACTIVE_LIST)
        val itemCount = CursorHelper.getInt(cursor, SHOPPING_LIST_ITEM_COUNT)
        // The ShoppingList constructor's argument order differs from the order the columns are
        // read here. The row id goes seventh and the remote list id first, so they must not be
        // swapped.
        return ShoppingList(listId, name, lastSync, nextSync,
                defaultList, itemCount, id, syncInProgress, activeList)
    }
}
