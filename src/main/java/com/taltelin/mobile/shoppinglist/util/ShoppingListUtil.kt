package com.taltelin.mobile.shoppinglist.util

import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType
import javax.inject.Inject

class ShoppingListUtil @Inject constructor() {

    companion object {
        val LOG_TAG = ShoppingListUtil::class.java.simpleName
        val DEFAULT_MAX_SHOPPING_LISTS_PER_USER = 30

        @JvmStatic
        fun buildShoppingListItem(
            product: Product,
            rowId: Long,
            qty: Int,
            productId: Int
        ): ShoppingListItem {
            var shoppingListItem: ShoppingListItem
            // A product with a UPC becomes a catalog product item; without one it falls back to a
            // freeform item carrying only the display title and productId.
            if (product.upc != null) {
                // New items start unchecked and marked ADD so the next sync sends them to the
                // server.
                shoppingListItem =
                    ProductShoppingListItem(
                        product,
                        0,
                        rowId,
                        "",
                        qty,
                        false,
                        ShoppingListItemSyncAction.ADD,
                        null

                    )
            } else {
                shoppingListItem = FreeformShoppingListItem(
                    "",
                    productId,
                    rowId,
                    product.displayTitle,
                    false,
                    qty,
                    ShoppingListItemSyncAction.ADD,
                    null
                )
            }
            return shoppingListItem
        }

        @JvmStatic
        fun getMaxShoppingLists() = DEFAULT_MAX_SHOPPING_LISTS_PER_USER

        /**
         * Compares [listA] list with [listB] list.
         * Finds items that already exists in client and marks them for update.
         * The returned list will include only the [listA] items that already exists in
         * the [listB] and need to be updated.
         */
        @JvmStatic
        fun itemsToBeUpdated(
            listA: List<ShoppingListItem>,
            listB: List<ShoppingListItem>
        ): List<ShoppingListItem> {

            var existingItems = listOf<ShoppingListItem>()
            for (dbItem in listA) {
                // Only the first client item with the same reference id is merged; later
                // duplicates in listB are ignored.
                listB.find { item ->
                    item.itemReferenceId == dbItem.itemReferenceId
                }?.let {
                    // Items marked for deletion are skipped even when the client has them, so they
                    // stay out of the result and keep their own quantity.
                    if (dbItem.syncAction != ShoppingListItemSyncAction.DELETE) {
                        // The item already exists in client's list so we can't add it to
                        // client's local shopping list.
                        // We will mark "Item to be updated" in local database, and we will be
                        // adding/subtracting quantity per user's needs
                        dbItem.isChecked = it.isChecked
                        // The client quantity is added onto the database item, e.g. 2 in the
                        // database plus 3 in the client gives 5; the database item is changed in
                        // place, not copied.
                        dbItem.quantity += it.quantity
                        existingItems = existingItems + dbItem
                    }
                }
            }
            return existingItems
        }

        /**
         * Will clean-up the passed list & remove [itemsToBeRemoved] elements from [allItems] Lists.
         * As a last step will created a grouped map with [ShoppingListItemType] been the key of
         * that map.
         */
        @JvmStatic
        fun removeItemsAndGroupByType(
            allItems: List<ShoppingListItem>,
            itemsToBeRemoved: List<ShoppingListItem>
        ): Map<ShoppingListItemType, List<ShoppingListItem>> {
            // Matching is by reference id only, so any item sharing an id with a removed item is
            // dropped too, whatever its type.
            val itemsToRemove = itemsToBeRemoved.map { it.itemReferenceId }

            return allItems.filterNot {
                (itemsToRemove.contains(it.itemReferenceId))
            }.groupBy { it.itemType }
        }
    }
}
