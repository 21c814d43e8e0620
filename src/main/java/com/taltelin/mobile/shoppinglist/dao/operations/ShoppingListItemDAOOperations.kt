package com.taltelin.mobile.shoppinglist.dao.operations

import android.content.ContentResolver
import android.content.ContentValues

import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema
import com.taltelin.mobile.shoppinglist.sql.ShoppingListWeeklyAdItemCacheSQLSchema

/**
 * Provides database operations for shopping list items.
 *
 * @package com.taltelin.mobile.shoppinglist.dao.operations
 */
open class ShoppingListItemDAOOperations(val contentResolver: ContentResolver) {

    open fun delete(item: ShoppingListItem) {
        val shoppingListItemUri = ShoppingListItemSQLSchema.buildShoppingListItemsUriForChange()
        val filterCriteria = ShoppingListItemDAO.FilterCriteria(
                itemId = item.id.toLong())
        contentResolver.delete(shoppingListItemUri, filterCriteria.asSelection(),
                filterCriteria.selectionArgs)
    }

    open fun insert(item: ShoppingListItem): Long?  {
        val uri = ShoppingListItemSQLSchema.buildShoppingListItemsUriForChange()
        val newUri = contentResolver.insert(uri,
                ShoppingListItemSQLSchema.toShoppingListItemContentValues(item))
        // The new row id is taken from the last path segment of the returned uri, e.g.
        // ".../items/42" gives 42.
        return newUri.lastPathSegment.toLong()
    }

    open fun bulkInsert(items: List<ShoppingListItem>): Int {
        val uri = ShoppingListItemSQLSchema.buildShoppingListItemsUriForChange()
        return contentResolver.bulkInsert(uri,
                ShoppingListItemSQLSchema.toShoppingListItemsContentValues(items))
    }

    open fun update(item: ShoppingListItem): Int {
        val uri = ShoppingListItemSQLSchema.buildShoppingListItemsUriForChange()
        val filterCriteria = ShoppingListItemDAO.FilterCriteria(itemId = item.id.toLong())

        return contentResolver.update(uri, ShoppingListItemSQLSchema
                .toShoppingListItemContentValues(item), filterCriteria.asSelection(),
                filterCriteria.selectionArgs)
    }

    open fun deleteAll(deleteCriteria: ShoppingListItemDAO.FilterCriteria,
                       dao: ShoppingListItemDAO) {
        // Matching items are read before the delete, because their ids are needed afterwards to
        // clear the weekly ad cache.
        val shoppingListItems = dao.findBy(
                orderBy = "",
                sortOrder = "",
                filter = deleteCriteria)
        // Ids are joined as bare numbers into an IN list, so no selection args are passed for it.
        val itemIds = shoppingListItems.map { it.id }

        val uri = ShoppingListItemSQLSchema.buildShoppingListItemsUriForChange()
        // Deletes with the same criteria used for the lookup, so the captured ids match the
        // removed rows.
        contentResolver.delete(uri, deleteCriteria.asSelection(),
                deleteCriteria.selectionArgs)

        // Cache rows are tied to items by REFERENCE_ID, which holds the shopping list item id.
        val wTable = ShoppingListWeeklyAdItemCacheSQLSchema.TABLE

        // Remove the weekly ad cache rows that belonged to the deleted items
        val weeklyAdItemsSelection = "$wTable.${ShoppingListWeeklyAdItemCacheSQLSchema.REFERENCE_ID} " +
                "IN(${itemIds.joinToString(",")})"
        // With no matched items the list is empty and the selection becomes "IN()".
        val weeklyAdUri = ShoppingListWeeklyAdItemCacheSQLSchema.buildUri()
        contentResolver.delete(weeklyAdUri, weeklyAdItemsSelection, null)
    }

    open fun updateAll(updateValues: Map<String, Int>,
                  criteria: ShoppingListItemDAO.FilterCriteria) {
        val uri = ShoppingListItemSQLSchema.buildShoppingListItemsUriForChange()
        val contentValues = ContentValues()
        // Every entry becomes a column update, so keys must be column names of the items table; an
        // empty map yields empty values.
        for (entry in updateValues.entries) {
            contentValues.put(entry.key, entry.value)
        }
        contentResolver.update(uri, contentValues, criteria.asSelection(),
                criteria.selectionArgs)
    }
}
