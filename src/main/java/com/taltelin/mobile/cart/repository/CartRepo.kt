package com.taltelin.mobile.cart.repository

import android.os.ResultReceiver

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.exception.CartActionException
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.model.ShoppingContextType

import java.util.ArrayList

/**
 * Cart operations are always tied to a BasketType, so the same product can be held separately in
 * each basket.
 */
interface CartRepo {


    /**
     * Returns nothing; any result must be delivered outside this call.
     */
    fun getCartBasket()

    /**
     * Adds product to cart based on product type
     *
     * @param <T>               extends product
     * @param product           product
     * @param shoppingContext   shopping context
     * @param analytic          analytic
     * @param basketType        basketType (elvetro, delivery, shiptohome)
     * @param modality          adding from (elvetro, delivery, shiptohome, rfu)
     */
    @Throws(CartActionException::class)
    fun <T : Product> addToCart(
            product: T,
            shoppingContext: ShoppingContext,
            analytic: ProductAnalytic,
            basketType: BasketType,
            modality: ShoppingContextType?)

    /**
     * Removes the unavailable products from the cart
     */
    fun removeUnavailableUPCs(unavailableProducts: List<CartItem>, basketType: BasketType, resultReceiver: ResultReceiver?)

    /***
     * Gets the items unavailable for the fulfillment type
     */
    fun getUnavailableItems(shoppingContext: ShoppingContext, callback: CartItemsTask.Callback, fulfillmentType: FulfillmentType, basketType: BasketType)

    /**
     * Gets the delivery restricted items
     * @param shoppingContext ShoppingContext
     */
    fun getDeliveryRestrictedItems(shoppingContext: ShoppingContext, callback: CartItemsTask.Callback, basketType: BasketType)

    /**
     * get items by fulfillment
     */
    fun getCartItemsByFulfillmentType(shoppingContext: ShoppingContext, sortOrder: String, callback: CartItemsTask.Callback, basketType: BasketType, fulfillmentType: FulfillmentType);

    /**
     * updates the cart item
     * @param cartItem [CartItem]
     */
    fun update(cartItem: CartItem, basketType: BasketType)

    /**
     * Gets alcohol cart items for the checkout flow.
     * Checks for items that require age verification.
     * @param shoppingContext [ShoppingContext]
     * @param callback [Callback]
     */
    fun getAlcoholItems(shoppingContext: ShoppingContext, callback: CartItemsTask.Callback, basketType: BasketType)

    /**
     * Gets all cart items
     *
     * @param shoppingContext   shoppingContext
     * @param sortOrder         sort order used to group the items
     * @param callback          callback receiving the items
     * @param basketType        basketType (ELVETRO, DELIVERY, SHIPTOHOME)
     */
    fun getAllCartItems(
            shoppingContext: ShoppingContext,
            sortOrder: String,
            callback: CartItemsTask.Callback,
            basketType: BasketType)

    /**
     * Removed all items from cart
     */
    fun removeAllFromCart(basketType: BasketType)
    /***
     * Gets the cart items matching the given upcs
     * @param upcs  ArrayList<String>
     * @param divisionNumber division number
     * @param storeNumber store number
     * @return  List<CartItem>
     */
    fun getCartItemsByUpcs(upcs: ArrayList<String>, basketType: BasketType, divisionNumber: String, storeNumber: String): List<CartItem>

    /**
     * Completion, when wanted, is reported through the optional ResultReceiver rather than a
     * return value.
     */
    fun bulkUpdateItems(cartItemList: List<CartItem>, resultReceiver: ResultReceiver?, basketType: BasketType)

    /**
     * Like bulkUpdateItems, but also covers items not yet in the cart; completion goes through the
     * optional ResultReceiver.
     */
    fun bulkAddUpdateItems(cartItemList: List<CartItem>, resultReceiver: ResultReceiver?, basketType: BasketType)

    /**
     * Loads an non-deleted item based on product if one exists with default fulfillment type within the cart DB
     *
     * @param product           product
     * @param basketType     cart type
     * @return cartItem if there is one, null otherwise
     */
    fun loadNonDeletedItemIfExists(product: Product, basketType: BasketType): CartItem?

    /**
     * Loads an non-deleted item based on product if one exists within the cart DB
     *
     * @param product           product
     * @param basketType     cart type
     * @param fulfillment        fulfillment
     * @return cartItem if there is one, null otherwise
     */
    fun loadNonDeletedItemIfExistsWithFulfillment(product: Product, basketType: BasketType, fulfillment: String): CartItem?

    /**
     * Cancel all pending cart syncs
     */
    fun cancelAllPendingCartSyncs()

    /**
     * This will remove an item from the local cart
     */

    fun <T : Product> removeFromCart(product: T, analytic: ProductAnalytic, basketType: BasketType)


    /**
     * Unlike loadNonDeletedItemIfExists, this does not say it skips deleted items, so the two can
     * differ for an item marked deleted.
     */
    fun loadItemIfExists(product: Product, basketType: BasketType) : CartItem?


    /**
     * Get the current cart
     */
    fun getCurrentCartSize(basketType: BasketType): Int

    /**
     * Sync is started explicitly here and stopped through cancelAllPendingCartSyncs.
     */
    fun startCartSync()

}
