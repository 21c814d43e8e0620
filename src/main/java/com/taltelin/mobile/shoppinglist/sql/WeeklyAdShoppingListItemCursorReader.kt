package com.taltelin.mobile.shoppinglist.sql

import android.database.Cursor

import com.taltelin.mobile.provider.util.CursorHelper
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import com.taltelin.mobile.weeklyads.sql.WeeklyAdItemCursorReader

/**
 * Reads one shopping list row as a weekly ad entry, falling back to the cached columns of the same
 * row when the ad item itself has no title.
 */
class WeeklyAdShoppingListItemCursorReader :
    ShoppingListItemCursorReader<WeeklyAdShoppingListItem>() {
    private val weeklyAdItemCursorReader: WeeklyAdItemCursorReader = WeeklyAdItemCursorReader()

    override fun readFromCursor(cursor: Cursor): WeeklyAdShoppingListItem {
        // The result is dereferenced with !! below, so a null from the nested reader throws rather
        // than yielding an empty item.
        var weeklyAdItem: WeeklyAdItem? =
            weeklyAdItemCursorReader.readFromCursor(cursor)

        // The WeeklyAdItem read from the cursor may have no title.  Create a
        // minimal WeeklyAdItem from the cached field values so we can return
        // *something* to caller.
        if (weeklyAdItem!!.title == null) {
           var name: String? = CursorHelper.getString(
                cursor,
                ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_NAME
            )

            val categoryId= CursorHelper.getLong(
                cursor,
                ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_CATEGORY_ID
            )


            var categoryName: String? = CursorHelper.getString(
                cursor,
               ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_CATEGORY_NAME
            )
            val imageUrl = CursorHelper.getString(cursor, ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_IMAGE_URL)
            val thumbUrl= CursorHelper.getString(
                cursor,
                ShoppingListWeeklyAdItemCacheSQLSchema.CACHED_THUMB_URL)

            // Only id, circular, flags, relevance and dates carry over from the read item; name,
            // category and images come from the cache, and the remaining text fields are blanked.
            weeklyAdItem = WeeklyAdItem(
                weeklyAdItem.itemId,
                "",
                "",
                weeklyAdItem.circularId,
                name,
                "",
                categoryId,
                categoryName,
                imageUrl,
                thumbUrl,
                null,
                null,
                weeklyAdItem.isCanBeAddedToList,
                weeklyAdItem.isFeaturedItem,
                weeklyAdItem.relevanceScore,
                weeklyAdItem.startDate,
                weeklyAdItem.endDate,
                null)
        }

        // Every field besides the ad item is fixed to zero, false or null, so callers get no
        // list-specific state from this reader.
        return WeeklyAdShoppingListItem(
            weeklyAdItem,
            0,
            0,
            0,
            null,
            false,
            null,
            null)

    }
}
