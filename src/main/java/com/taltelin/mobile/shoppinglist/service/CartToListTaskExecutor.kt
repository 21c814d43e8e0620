package com.taltelin.mobile.shoppinglist.service

import androidx.annotation.VisibleForTesting

import com.taltelin.mobile.analyticsmanager.shoppingList.AddItemsToListAnalytics
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartItemsTask
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import com.taltelin.mobile.store.model.ShoppingContext

import java.util.concurrent.Executor

import javax.inject.Inject

/**
 * Takes all items from a user's cart and adds them to the current shopping list.
 */
class CartToListTaskExecutor @Inject constructor(
    var executor: Executor,
    var cartHelper: CartHelper,
    var shoppingListRepo: ShoppingListRepository,
    val taltelinContext: TaltelinContext,
    val addItemsToListAnalytics: AddItemsToListAnalytics
) {
    fun copyItems(shoppingContext: ShoppingContext) {
        // The cart fetch runs on the injected executor, so copyItems returns before any items are
        // added.
        executor.execute {
            cartHelper.getCartItems(shoppingContext, cartItemsHandler(), BasketType.FULFILLABLE)
        }
    }

    private fun cartItemsHandler() = object : CartItemsTask.Callback {
        override fun itemsRetrieved(map: Map<String, ArrayList<CartItem>>) {
            // add all the items for the user to the shopping list
            addCartItemsToList(map)
        }
    }

    @VisibleForTesting
    fun addCartItemsToList(map: Map<String, ArrayList<CartItem>>) {
        // The active list is read once, so every item from this cart lands in the same list.
        val currentList = shoppingListRepo.activeList

        // Items from all map keys are flattened into one list. The grouping by key is not kept.
        val listItems: List<ShoppingListItem> = map.values
            .flatMap {
                cartToListItems(it, currentList.rowId)
            }

        val cartItems = map.values.flatMap { mutableList -> mutableList.asIterable() }
        logAddAllToListAnalytics(cartItems)

        // Analytics are posted before the insert, so they are logged even if the insert does not
        // go through.
        shoppingListRepo.insertOrUpdateItems(currentList, listItems)
    }

    private fun logAddAllToListAnalytics(cartItems: List<CartItem>) {
        val productsToAdd = getProductQuantityMap(cartItems)

        val buildMoveToListAnalytics = addItemsToListAnalytics.buildMoveToListAnalytics(
            productsToAdd,
            HashSet(),
            0,
            "add items to list from cart",
            "app:shopping:list",
            "list details",
            taltelinContext
        )
        // The builder can return null. In that case nothing is posted.
        buildMoveToListAnalytics?.post()
    }

    private fun cartToListItems(
        itemMap: List<CartItem>,
        currentList: Long
    ): List<ShoppingListItem> {
        val listItems = ArrayList<ShoppingListItem>(itemMap.size)
        itemMap.forEach {
            // Each item gets a row id of 0, is marked with the ADD sync action, and keeps its cart
            // quantity.
            val shoppingListItem = ProductShoppingListItem(
                it,
                0,
                currentList,
                null,
                it.quantity,
                false,
                ShoppingListItemSyncAction.ADD,
                null
            )
            listItems.add(shoppingListItem)
        }
        return listItems
    }

    private fun getProductQuantityMap(cartItems: List<CartItem>): HashMap<Product, Int> {
        val quantitiesMap = HashMap<Product, Int>()
        // Each CartItem is keyed as a Product. If two entries map to equal keys, the later
        // quantity overwrites the earlier one instead of being summed. For example, quantities 2
        // and 3 record 3.
        cartItems.map { quantitiesMap[it] = it.quantity }
        return quantitiesMap
    }
}
