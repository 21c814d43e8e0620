package com.taltelin.mobile.cart.service

import android.content.ContentResolver
import android.content.ContentValues
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartSyncRequest
import com.taltelin.mobile.cart.domain.CartSyncResponse
import com.taltelin.mobile.cart.domain.SyncItem
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.cart.sql.CartSQLSchema
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.log.Log

/**
 * Helper class for cart intent services, used to break up some common logic without it being
 * in the intent services themselves.
 */
class CartIntentServiceHelper(val taltelinContext: TaltelinContext,
                              val basketType: BasketType) {

    /**
     * Resolved once from the application context, so the helper does not hold on to an activity.
     */
    private val contentResolver: ContentResolver = taltelinContext.applicationContext.contentResolver

    /**
     * Regenerate a cart sync request object based on the data in the SQLite database
     */
    fun getCartSyncRequest(listTag: String?): CartSyncRequest {
        val orderByClause = null

        // Only items whose sync status is not SYNCED (0)
        val cursor = contentResolver.query(CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                null,
                "itemSyncStatus<>?",
                arrayOf("0"),
                orderByClause,
                null)

        val upserts = arrayListOf<SyncItem>()
        val addItems = arrayListOf<SyncItem>()
        val deleteItems = arrayListOf<String>()

        // A null cursor is treated like an empty result, giving a request with all three lists
        // empty.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {

                    val item = CartItem.Companion.READER.readFromCursor(cursor)

                    // Items stored without a fulfillment value are sent as elvetro.
                    var fulfillmentStr: String? = item.itemFulfillment
                    if (fulfillmentStr == null) {
                        fulfillmentStr = FulfillmentType.ELVETRO.toString()
                    }

                    val upc = item.upc
                    val substitutes = item.isAllowSubstitutes
                    val quantity = item.cartQuantity
                    val instructions = item.specialInstructions
                    val fulfillmentType = FulfillmentType.byName(fulfillmentStr)

                    val syncItemType = fulfillmentType.basketSyncItemType

                    val syncItem = SyncItem(upc, substitutes, quantity, instructions, syncItemType)

                    // 1 = add, 2 = modify, 3 = delete
                    when(item.syncAction) {
                        // Action 1 goes to the add list, 2 to the upsert list, and 3 sends only
                        // the UPC to the delete list.
                        1 -> {
                            addItems.add(syncItem)
                        }
                        2 -> {
                            upserts.add(syncItem)
                        }
                        3 -> {
                            deleteItems.add(item.upc)
                        }
                        else -> {
                            // Rows with any other action are logged and left out of the request,
                            // so they stay unsynced in the database.
                            Log.e(listTag, "Unknown sync action")
                        }
                    }

                } while (cursor.moveToNext())
            }

            cursor.close()
        }

        return CartSyncRequest(upserts, addItems, deleteItems)
    }

    /**
     * Update the local cache of cart items and related meta data from a [CartSyncResponse].
     */
    fun updateCartCache(cartSyncResponse: CartSyncResponse?): ArrayList<String>? {

        var list: ArrayList<String>? = null
        // A null response changes nothing in the cache and returns null.
        if (cartSyncResponse != null) {

            // Update the basket details
            val updatedCartValues = CartSQLSchema.convertToContentValue(cartSyncResponse)

            // Reinsert cart items
            contentResolver.delete(CartItemSQLSchema.buildBasketItemsUriByType(basketType), null, null)
            // The basket row is written after the old items are deleted; all of this happens
            // before the new items are inserted.
            contentResolver.insert(CartSQLSchema.buildBasketUriByType(basketType), updatedCartValues)

            val updatedCartItems = cartSyncResponse.cartItemList
            // When the response has no item list, the old items stay deleted and null is returned,
            // even though the basket row was updated.
            if (updatedCartItems != null) {
                list = arrayListOf()
                val updateValuesArray = arrayOfNulls<ContentValues>(updatedCartItems.size)

                var i = 0
                for (item in updatedCartItems) {
                    // Each item takes the response's basket id, so the inserted rows point to the
                    // basket that was just written.
                    item.cartId = cartSyncResponse.basketId
                    updateValuesArray[i] = item.toContentValues()
                    list.add(item.upc)
                    i++
                }

                // One bulk insert for the whole list; an empty response list inserts nothing and
                // returns an empty list.
                contentResolver.bulkInsert(CartItemSQLSchema.buildBasketItemsUriByType(basketType), updateValuesArray)
            }
        }
        return list
    }

    /**
     * Updates the local cache to indicate no sync requests for
     * ADD/MODIFY/DELETE exist in the cache.
     */
    fun updateCartCacheOnModifySync() {
        //update quantity sync status to SYNCED= 0
        // update delete and add items to SYNCED= 0
        val contentValues = ContentValues()

        // Only rows with status 2 or 1 are set to 0; rows with status 3 are deleted below instead
        // of being marked synced.
        contentValues.put("itemSyncStatus", 0)
        val selectionArgs = arrayOf(2.toString(), 1.toString())
        //Marking modified items as SYNCED
        contentResolver.update(
                CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                contentValues, "itemSyncStatus" +
                " IN (?, ?)", selectionArgs
        )
        //removing items that were marked to be deleted
        val selectionArgsDelete = arrayOf(3.toString())
        // This runs after the update, so the delete only removes rows that still have status 3.
        contentResolver.delete(
                CartItemSQLSchema.buildBasketItemsUriByType(basketType),
                "itemSyncStatus" + "=?", selectionArgsDelete
        )
    }
}
