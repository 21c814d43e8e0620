package com.taltelin.mobile.shoppinglist.dao.operations

import android.content.ContentResolver
import android.content.ContentValues

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.sql.FreeformListItemSQLSchema

/**
 * [ShoppingListItemDAOOperations] implementation for freeform [ShoppingListItem]s.
 * Besides the shopping list item, records the item name in the freeform item table
 * when no entry with that name exists yet.
 *
 * @package com.taltelin.mobile.shoppinglist.dao.operations
 */
class FreeformShoppingListItemDAOOperations(contentResolver: ContentResolver) : ShoppingListItemDAOOperations (contentResolver) {

    /**
     * The shopping list row is always inserted first, and its id is returned whether or not a
     * freeform name row is added.
     */
    override fun insert(item: ShoppingListItem): Long? {
        val id = super.insert(item)

        // Only one freeform row is kept per name, so adding the same name twice records it once.
        if (!createdItem(item)) {
            createFreeFormItem(item)
        }

        return id
    }

    private fun createdItem(item: ShoppingListItem): Boolean {
        val uri = FreeformListItemSQLSchema.buildChangeUri()
        val selection = "${FreeformListItemSQLSchema.NAME} = ?"
        val selectionArgs = arrayOf(item.name)

        // The cursor is closed by use; any matching row counts as existing.
        contentResolver.query(uri, null, selection, selectionArgs, null).use { cursor ->
            return cursor.moveToFirst()
        }
    }

    private fun createFreeFormItem(item: ShoppingListItem) {
        val uri = FreeformListItemSQLSchema.buildChangeUri()
        contentResolver.insert(uri, toFreeformContentValues(item))
    }

    private fun toFreeformContentValues(item: ShoppingListItem): ContentValues {
        return ContentValues().apply {
            put(FreeformListItemSQLSchema.NAME, item.name)
        }
    }
}
