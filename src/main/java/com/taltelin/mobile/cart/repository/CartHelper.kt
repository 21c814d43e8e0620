package com.taltelin.mobile.cart.repository

import android.content.ContentResolver
import android.database.Cursor
import android.os.ResultReceiver
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartSort
import com.taltelin.mobile.cart.exception.CartActionException
import com.taltelin.mobile.cart.service.CartActionIntentService
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.cart.sql.CartSQLSchema
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.productcatalog.domain.ProductQuantity
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

/**
 * The one entry point the screens use for the cart: it reads the cart tables directly for counts
 * and lookups and hands every change to the [CartRepo].
 */
open class CartHelper @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val cartRepo: CartRepo
) {

    private val contentResolver: ContentResolver
        get() = taltelinContext.applicationContext.contentResolver

    /**
     * The sort order the shopper picked for the cart (see [CartSort]); the cart queries take it
     * as their sort order.
     */
    open val sortOrder: String
        get() = CartSort.getSelectedSort(taltelinContext).sortOrder

    /**
     * The id of the basket of the given type, or null when no basket has been fetched yet.
     */
    open fun getBasketId(basketType: BasketType): String? {
        var basketId: String? = null
        val cursor = contentResolver.query(
            CartSQLSchema.buildBasketUriByType(basketType),
            arrayOf(CartSQLSchema.CART_ID), null, null, null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                basketId = cursor.getString(cursor.getColumnIndexOrThrow(CartSQLSchema.CART_ID))
            }
            cursor.close()
        }
        return basketId
    }

    /**
     * Fetches the basket from the cart service into the cart tables.
     */
    open fun getCartBasket() {
        cartRepo.getCartBasket()
    }

    /**
     * Loads all items of the basket, grouped by the selected sort order, and hands them to the
     * callback on the main thread.
     */
    open fun getCartItems(
        shoppingContext: ShoppingContext,
        callback: CartItemsTask.Callback,
        basketType: BasketType
    ) {
        cartRepo.getAllCartItems(shoppingContext, sortOrder, callback, basketType)
    }

    /**
     * As above, for callers that take the grouped items as a function.
     */
    open fun getCartItems(
        shoppingContext: ShoppingContext,
        basketType: BasketType,
        callback: (Map<String, ArrayList<CartItem>>) -> Unit
    ) {
        getCartItems(shoppingContext, object : CartItemsTask.Callback {
            override fun itemsRetrieved(itemsMap: Map<String, ArrayList<CartItem>>) {
                callback(itemsMap)
            }
        }, basketType)
    }

    /**
     * Loads the items of the basket that are to be fulfilled the given way.
     */
    open fun getCartItemsByFulfilmentType(
        shoppingContext: ShoppingContext,
        callback: CartItemsTask.Callback,
        basketType: BasketType,
        fulfillmentType: FulfillmentType
    ) {
        cartRepo.getCartItemsByFulfillmentType(
            shoppingContext, sortOrder, callback, basketType, fulfillmentType
        )
    }

    /**
     * As above, for callers that take the items as a map of lists.
     */
    open fun getCartItemsByFulfilmentType(
        shoppingContext: ShoppingContext,
        basketType: BasketType,
        fulfillmentType: FulfillmentType,
        callback: (HashMap<String, ArrayList<CartItem>>) -> Unit
    ) {
        getCartItemsByFulfilmentType(shoppingContext, object : CartItemsTask.Callback {
            override fun itemsRetrieved(itemsMap: Map<String, ArrayList<CartItem>>) {
                callback(HashMap(itemsMap))
            }
        }, basketType, fulfillmentType)
    }

    /**
     * Loads the alcohol items of the basket.
     */
    open fun getAlcoholItems(
        shoppingContext: ShoppingContext,
        callback: CartItemsTask.Callback,
        basketType: BasketType
    ) {
        cartRepo.getAlcoholItems(shoppingContext, callback, basketType)
    }

    /**
     * The items of the basket with the given UPCs at the given store.
     */
    open fun getCartItemsByUPC(
        upcs: ArrayList<String>,
        basketType: BasketType,
        divisionNumber: String,
        storeNumber: String
    ): List<CartItem> = cartRepo.getCartItemsByUpcs(upcs, basketType, divisionNumber, storeNumber)

    /**
     * Adds the product to the basket, or updates the item already there. A product that is not
     * a cart item is added for the way the shopping context shops.
     */
    @Throws(CartActionException::class)
    open fun <T : Product> addToCart(
        product: T,
        shoppingContext: ShoppingContext,
        analytic: ProductAnalytic,
        basketType: BasketType
    ) {
        cartRepo.addToCart(
            product, shoppingContext, analytic, basketType,
            shoppingContextType(shoppingContext.shipmentType)
        )
    }

    /**
     * Removes the product from the basket.
     */
    open fun <T : Product> removeFromCart(
        product: T,
        analytic: ProductAnalytic,
        basketType: BasketType
    ) {
        cartRepo.removeFromCart(product, analytic, basketType)
    }

    open fun updateCartItem(cartItem: CartItem, basketType: BasketType) {
        cartRepo.update(cartItem, basketType)
    }

    /**
     * Updates items already in the basket; the receiver, if any, is told when it is done.
     */
    open fun updateCartItems(
        cartItems: List<CartItem>,
        resultReceiver: ResultReceiver?,
        basketType: BasketType
    ) {
        cartRepo.bulkUpdateItems(cartItems, resultReceiver, basketType)
    }

    /**
     * Adds the items, or updates them where they are in the basket already.
     */
    open fun addUpdateCartItems(
        cartItems: List<CartItem>,
        resultReceiver: ResultReceiver?,
        basketType: BasketType
    ) {
        cartRepo.bulkAddUpdateItems(cartItems, resultReceiver, basketType)
    }

    open fun removeAllCartItems(basketType: BasketType) {
        cartRepo.removeAllFromCart(basketType)
    }

    /**
     * Removes the given items from the basket; the receiver, if any, is told when it is done.
     */
    open fun removeUnavailableItemsFromCart(
        cartItems: List<CartItem>,
        basketType: BasketType,
        resultReceiver: ResultReceiver?
    ) {
        cartRepo.removeUnavailableUPCs(cartItems, basketType, resultReceiver)
    }

    /**
     * Fetches the product details of the basket's items again, for the store of the shopping
     * context.
     */
    open fun refreshCartProducts(shoppingContext: ShoppingContext, basketType: BasketType) {
        taltelinContext.applicationContext.startService(
            CartActionIntentService.buildRefreshCartProductDetailsIntent(
                taltelinContext.applicationContext, basketType, null, shoppingContext
            )
        )
    }

    /**
     * Sends the basket's pending changes to the cart service now.
     */
    open fun startSync() {
        cartRepo.startCartSync()
    }

    open fun loadNonDeletedItemIfExists(product: Product, basketType: BasketType): CartItem? =
        cartRepo.loadNonDeletedItemIfExists(product, basketType)

    /**
     * The basket's item for the product with the given fulfillment, unless it is marked deleted.
     */
    open fun loadNonDeletedItemIfExistsWithModality(
        product: Product,
        basketType: BasketType,
        fulfillment: String
    ): CartItem? = cartRepo.loadNonDeletedItemIfExistsWithFulfillment(product, basketType, fulfillment)

    /**
     * The number of units in the basket: the sum of the quantities of the items not marked
     * deleted.
     */
    open fun getCartItemsCount(basketType: BasketType): Int {
        var count = 0
        val cursor = contentResolver.query(
            CartItemSQLSchema.buildBasketItemsUriByType(basketType),
            arrayOf(CartItemSQLSchema.QUANTITY),
            NOT_DELETED_QUERY, null, null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    count += cursor.getInt(0)
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
        return count
    }

    /**
     * The number of distinct items in the basket that are not marked deleted.
     */
    open fun getUniqueCartItemsCount(basketType: BasketType): Int {
        var count = 0
        val cursor = contentResolver.query(
            CartItemSQLSchema.buildBasketItemsUriByType(basketType),
            arrayOf(CartItemSQLSchema.UPC), NOT_DELETED_QUERY, null, null
        )
        if (cursor != null) {
            count = cursor.count
            cursor.close()
        }
        return count
    }

    /**
     * The basket's items that are not marked deleted, by UPC.
     */
    open fun buildCartCache(
        contentResolver: ContentResolver,
        basketType: BasketType
    ): Map<String, CartItem> {
        val cache = HashMap<String, CartItem>()
        val cursor = contentResolver.query(
            CartItemSQLSchema.buildBasketItemsUriByType(basketType),
            null, NOT_DELETED_QUERY, null, null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    val item = CartItem.READER.readFromCursor(cursor)
                    item.upc?.let { cache[it] = item }
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
        return cache
    }

    /**
     * Sets each product's cart quantity from the cache built by [buildCartCache]; a product not in
     * the cart gets 0.
     */
    open fun <T> getQuantitiesForProductsOnCart(
        products: List<T>,
        cartItemsCache: Map<String, CartItem>
    ) where T : Product, T : ProductQuantity {
        for (product in products) {
            product.cartQuantity = cartItemsCache[product.upc]?.cartQuantity ?: 0
        }
    }

    /**
     * Whether the basket holds alcohol.
     */
    open fun hasAlcoholItems(shoppingContext: ShoppingContext, basketType: BasketType): Boolean =
        hasItems(shoppingContext, basketType, ALCOHOL_FLAG_QUERY)

    /**
     * Whether the basket holds alcohol that is to be fulfilled the given way.
     */
    open fun hasAlcoholItemsByFulfillment(
        shoppingContext: ShoppingContext,
        basketType: BasketType,
        fulfillmentType: FulfillmentType
    ): Boolean = hasItems(
        shoppingContext, basketType,
        "($ALCOHOL_FLAG_QUERY) AND (${itemsQuery(fulfillmentType)})"
    )

    /**
     * Whether the basket holds age restricted items.
     */
    open fun hasAgeRestrictedItems(shoppingContext: ShoppingContext, basketType: BasketType): Boolean =
        hasItems(shoppingContext, basketType, AGE_RESTRICTED_QUERY)

    /**
     * Whether the basket holds items that can't be had the given way.
     */
    open fun hasUnavailableItems(
        shoppingContext: ShoppingContext,
        fulfillmentType: FulfillmentType,
        basketType: BasketType
    ): Boolean = hasItems(
        shoppingContext, basketType,
        "NOT (${availableQuery(fulfillmentType)})"
    )

    /**
     * The shopping context type of a shipment type (a shopping context type's value or a
     * fulfillment type's name), null for none.
     */
    private fun shoppingContextType(shipmentType: String?): ShoppingContextType? {
        ShoppingContextType.byValue(shipmentType)?.let { return it }
        return when (FulfillmentType.values().firstOrNull { it.toString() == shipmentType }) {
            FulfillmentType.ELVETRO -> ShoppingContextType.PICKUP
            FulfillmentType.HOME_DELIVERY -> ShoppingContextType.DELIVERY
            FulfillmentType.SHIP_TO_HOME -> ShoppingContextType.SHIP
            null -> null
        }
    }

    private fun itemsQuery(fulfillmentType: FulfillmentType): String = when (fulfillmentType) {
        FulfillmentType.ELVETRO -> PICKUP_ITEMS_QUERY
        FulfillmentType.HOME_DELIVERY -> DELIVERY_ITEMS_QUERY
        FulfillmentType.SHIP_TO_HOME -> SHIP_ITEMS_QUERY
    }

    /**
     * Whether any item of the basket, at the shopping context's store, matches the selection.
     */
    private fun hasItems(
        shoppingContext: ShoppingContext,
        basketType: BasketType,
        selection: String
    ): Boolean {
        val destination = shoppingContext.location.destination
        val cursor: Cursor? = contentResolver.query(
            CartItemSQLSchema.buildBasketItemsUriForUIByType(
                basketType, destination.divisionNumber, destination.storeNumber
            ),
            null, selection, null, null
        )
        var found = false
        if (cursor != null) {
            found = cursor.count > 0
            cursor.close()
        }
        return found
    }

    companion object {

        private const val NOT_DELETED_QUERY = "${CartItemSQLSchema.SYNC_STATUS} <> 3"

        /**
         * Selections for the cart UI query (see [CartItemSQLSchema.buildBasketItemsUriForUIByType]),
         * whose rows carry the product's flags and its fulfillment options joined by commas.
         */
        @JvmField
        val ALCOHOL_FLAG_QUERY = "${CartItemSQLSchema.ALCOHOL_FLAG} = 1"

        @JvmField
        val AGE_RESTRICTED_QUERY = "${CartItemSQLSchema.AGE_RESTRICTED} = 1"

        /**
         * Items to be picked up: those marked for pick-up and those marked for no fulfillment.
         */
        @JvmField
        val PICKUP_ITEMS_QUERY = "(${CartItemSQLSchema.ITEM_FULFILLMENT} IS NULL OR " +
            "${CartItemSQLSchema.ITEM_FULFILLMENT} = '${FulfillmentType.ELVETRO}')"

        @JvmField
        val DELIVERY_ITEMS_QUERY =
            "${CartItemSQLSchema.ITEM_FULFILLMENT} = '${FulfillmentType.HOME_DELIVERY}'"

        @JvmField
        val SHIP_ITEMS_QUERY =
            "${CartItemSQLSchema.ITEM_FULFILLMENT} = '${FulfillmentType.SHIP_TO_HOME}'"

        /**
         * Items that can be picked up, and those that can't.
         */
        @JvmField
        val CHECKOUT_ELVETRO_QUERY = availableQuery(FulfillmentType.ELVETRO)

        @JvmField
        val UNAVAILABLE_ELVETRO_QUERY = "NOT (${availableQuery(FulfillmentType.ELVETRO)})"

        /**
         * Items that can be delivered, and those that can't.
         */
        @JvmField
        val CHECKOUT_DELIVERY_QUERY = availableQuery(FulfillmentType.HOME_DELIVERY)

        @JvmField
        val UNAVAILABLE_DELIVERY_QUERY = "NOT (${availableQuery(FulfillmentType.HOME_DELIVERY)})"

        /**
         * Whether the product's fulfillment options, joined by commas, name the fulfillment.
         */
        private fun availableQuery(fulfillmentType: FulfillmentType): String =
            "instr(',' || IFNULL(${Product.FULFILLMENT_JOIN_COLUMN}, '') || ',', ',$fulfillmentType,') > 0"
    }
}
