package com.taltelin.mobile.shoppinglist.sql

import android.database.Cursor
import com.taltelin.mobile.provider.util.CursorHelper
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem

/**
 * Reads only the name; the shared reader later overwrites quantity and the other common fields.
 */
class FreeformShoppingListItemCursorReader : ShoppingListItemCursorReader<FreeformShoppingListItem>() {
    override fun readFromCursor(cursor: Cursor): FreeformShoppingListItem {
        val name = CursorHelper.getString(cursor, FreeformListItemSQLSchema.NAME)

        // A null name is replaced by placeholder text, so every item shown has a label.
        val finalName: String = name ?: "Product Info Not Available"

        return FreeformShoppingListItem(name = finalName, quantity = 1)
    }
}
