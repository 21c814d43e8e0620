package com.taltelin.mobile.shoppinglist.dao.operations

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.sql.ShoppingListWeeklyAdItemCacheSQLSchema

/**
 * [ShoppingListItemDAOOperations] implementation for weekly ad [ShoppingListItem]s.
 * Keeps a cached copy of the item's weekly ad data alongside the shopping list item.
 *
 * @package com.taltelin.mobile.shoppinglist.dao.operations
 */
class WeeklyAdShoppingListItemDAOOperations(contentResolver: ContentResolver) : ShoppingListItemDAOOperations(contentResolver) {

    override fun insert(item: ShoppingListItem): Long?  {

        val id = super.insert(item)
        // The cache row needs the new row id as its REFERENCE_ID, so it is copied onto the item
        // before the cache insert.
        item.id = id!!.toInt()
        createWeeklyAdCachedData(item)
        return id
    }

    override fun delete(item: ShoppingListItem) {
        // Removes the item row first, then its cache rows matched by the item id, quoted as a
        // string literal.
        super.delete(item)
        val selection = "${ShoppingListWeeklyAdItemCacheSQLSchema.TABLE}." +
                "${ShoppingListWeeklyAdItemCacheSQLSchema.REFERENCE_ID} = '${item.id}'"
        contentResolver.delete(uri(), selection, null)
    }

    private fun createWeeklyAdCachedData(item: ShoppingListItem) {
        contentResolver.insert(uri(),
                toWeeklyAdCachedContentValues(item))
    }

    private fun uri(): Uri {
        return ShoppingListWeeklyAdItemCacheSQLSchema.buildUri()
    }

    /**
     * Stores a snapshot of the item's name, category and image urls at insert time; later item
     * updates do not touch it.
     */
    private fun toWeeklyAdCachedContentValues(item: ShoppingListItem): ContentValues {
        return ContentValues().apply {
            put(ShoppingListWeeklyAdItemCacheSQLSchema.REFERENCE_ID, item.id)
            put(ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME, item.name)
            put(ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_CATEGORY_ID,
                    item.categoryId)
            put(ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_CATEGORY_NAME,
                    item.categoryName)
            put(ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_IMAGE_URL,
                    item.imageUrl)
            put(ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_THUMB_URL,
                    item.thumbnailImageUrl)
        }
    }
}
