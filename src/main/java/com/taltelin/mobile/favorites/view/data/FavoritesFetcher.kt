package com.taltelin.mobile.favorites.view.data

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.itemcache.sql.ItemCursorReader
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.app.StoreUtil

import javax.inject.Inject

class FavoritesFetcher @Inject constructor(private val taltelinContext: TaltelinContext) {
    /**
     * An invalid shopping context yields an empty list without touching the database.
     */
    fun getFavoritesItems(shoppingContext: ShoppingContext): List<Item> =
        if (ShoppingContextUtils.isValid(shoppingContext)) {
            // Both store filters are read fresh on every fetch and passed into the query URI.
            val filterAvailableInStore =
                StoreUtil.getInstance(taltelinContext).filterAvailableInStore()
            val fulfillmentTypesToFilter =
                StoreUtil.getInstance(taltelinContext).fulfillmentTypesToFilter
            queryDatabase(shoppingContext, filterAvailableInStore, fulfillmentTypesToFilter)
        } else {
            emptyList()
        }

    private fun queryDatabase(
        shoppingContext: ShoppingContext,
        filterAvailableInStore: Boolean,
        fulfillmentTypesToFilter: String
    ): List<Item> {
        val resultList = ArrayList<Item>()
        val uri = Item.buildUriForItemsUi(
            shoppingContext.location.destination.divisionNumber,
            shoppingContext.location.destination.storeNumber,
            BasketType.FULFILLABLE,
            filterAvailableInStore,
            fulfillmentTypesToFilter
        )

        // Rows are selected by item source compared case-insensitively: the column is upper-cased
        // in SQL and the argument upper-cased here, so any stored casing matches.
        val cursor = taltelinContext.applicationContext.contentResolver.query(
            uri,
            null,
            FAVORITES_SELECTION,
            arrayOf(ItemSource.Usuals.toString().toUpperCase()),
            "itemCache._id"
        )

        // A null cursor leaves the result empty; use closes the cursor even if reading throws.
        cursor?.use {
            if (it.count > 0) {
                it.moveToFirst()
                do {
                    resultList.add(ItemCursorReader.getInstance().readFromCursor(cursor))
                } while (it.moveToNext())
            }
        }
        return resultList
    }

    companion object {
        private const val FAVORITES_SELECTION = "upper(itemSource) = ?"
    }
}
