package com.taltelin.mobile.purchasehistory.presenter

import androidx.annotation.VisibleForTesting

import com.taltelin.mobile.analytics.events.cart.AddAllToCartEvent
import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductViewModel
import com.taltelin.mobile.purchasehistory.contract.RepurchaseDetailContract
import com.taltelin.mobile.purchasehistory.util.RepurchaseAddAllToCartResultReceiver

class RepurchaseDetailPresenter(
    private val taltelinContext: TaltelinContext,
    private val cartHelper: CartHelper
) : RepurchaseDetailContract.Presenter() {

    companion object {
        const val ZERO_QUANTITY_IN_CART: Int = 0
    }

    override fun addAllItemsToCart(
        cartItems: List<CartItem>,
        unavailableItems: List<ProductViewModel>,
        weightedItems: List<ProductViewModel>,
        upcWithCartQuantity: HashMap<String, Int>,
        pageName: String,
        receiptInfo: ReceiptInfo,
        orderId: String?
    ) {
        // Counts units actually added to the cart after the 999 cap, not units in the previous
        // order.
        var addedToCartItemsCount = 0
        val newProducts = arrayListOf<Product>()
        val existingProducts = arrayListOf<Product>()
        val addedQuantity = HashMap<String, Int>()
        // Duplicate UPCs are merged first, so each UPC is capped and counted once.
        val cartItemsToAdd = condenseDuplicateUPCsFromPreviousOrder(cartItems)

        for (item in cartItemsToAdd) {
            val itemInCartQuantity = upcWithCartQuantity[item.upc] ?: ZERO_QUANTITY_IN_CART
            // The first value is the quantity added now. The second is the resulting cart total,
            // which becomes the item's quantity sent to the cart.
            val (previousOrderQuantity, actualQuantity) = getQuantityToAdd(item, itemInCartQuantity)

            addedToCartItemsCount += previousOrderQuantity
            addedQuantity[item.upc] = previousOrderQuantity
            item.quantity = actualQuantity
            // Uses the cart quantities captured before this add, so analytics splits items by
            // whether they were already in the cart.
            filterAsNewAndExistingProduct(upcWithCartQuantity, item, existingProducts, newProducts)
        }

        // Holds the merged item count and the unavailable count.
        val countEligibleIneligibleItems = intArrayOf(cartItemsToAdd.size, unavailableItems.size)
        cartHelper.addUpdateCartItems(
            cartItemsToAdd,
            RepurchaseAddAllToCartResultReceiver(object : RepurchaseAddAllToCartResultReceiver.Callback {
                override fun onAddAllToCartSuccess() {
                    // Analytics and navigation run only after the cart update reports success.
                    sendAnalytics(newProducts, existingProducts, pageName, addedQuantity, countEligibleIneligibleItems, receiptInfo, orderId)
                    viewOrThrow.loadAddAllToCartAcknowledgeActivity(unavailableItems, weightedItems, addedToCartItemsCount)
                }
            }),
            BasketType.FULFILLABLE
        )
    }

    /**
     * Gets the quantity of item to be added. which is the combination of quantity of item
     * in the fulfillable cart.
     */
    private fun getQuantityToAdd(
        cartItem: CartItem,
        existingQuantityInCart: Int
    ): Pair<Int, Int> {
        // Example: 3 ordered with 5 in cart gives a total of 8 and adds 3. 10 ordered with 995 in
        // cart gives 999 and adds 4.
        val calculatedQuantity = cartItem.quantity + existingQuantityInCart

        // Here we maximum choose 999 as quantity of item.
        return if (calculatedQuantity > 999) {
            val actual = 999 - existingQuantityInCart
            val previousOrder = 999
            Pair(actual, previousOrder)
        } else {
            val actual = cartItem.quantity
            val previousOrder = calculatedQuantity
            Pair(actual, previousOrder)
        }
    }

    /**
     * Filter item as new or existing product, for analytic purpose.
     */
    private fun filterAsNewAndExistingProduct(
        upcWithCartQuantity: HashMap<String, Int>,
        cartItem: CartItem,
        existingProducts: ArrayList<Product>,
        newProducts: ArrayList<Product>
    ) {
        // A UPC with no entry, or with zero in the cart, counts as a new product.
        val itemQuantity = upcWithCartQuantity.get(cartItem.upc)
        if (itemQuantity != null) {
            if (itemQuantity > 0) {
                existingProducts.add(cartItem)
            } else {
                newProducts.add(cartItem)
            }
        } else {
            newProducts.add(cartItem)
        }
    }

    /**
     * Sends the analytics event
     */
    private fun sendAnalytics(
        newProducts: ArrayList<Product>,
        existingProducts: ArrayList<Product>,
        pageName: String,
        addedQuantity: java.util.HashMap<String, Int>,
        countEligibleIneligibleItems: IntArray,
        receiptInfo: ReceiptInfo,
        orderId: String?
    ) {
        // The second-event flag is set only on the existing-products event, and only when a
        // new-products event is also posted.
        val shouldSendSecondEvent = newProducts.isNotEmpty() && existingProducts.isNotEmpty()
        if (newProducts.isNotEmpty()) {
            buildAddAllToCartEvent(
                pageName,
                newProducts,
                addedQuantity,
                countEligibleIneligibleItems,
                true,
                false,
                receiptInfo,
                orderId
            ).post()
        }
        if (existingProducts.isNotEmpty()) {
            buildAddAllToCartEvent(
                pageName,
                existingProducts,
                addedQuantity,
                countEligibleIneligibleItems,
                false,
                shouldSendSecondEvent,
                receiptInfo,
                orderId
            ).post()
        }
    }

    @VisibleForTesting
    fun buildAddAllToCartEvent(
        pageName: String,
        newProducts: ArrayList<Product>,
        addedQuantity: HashMap<String, Int>,
        countEligibleIneligibleItems: IntArray,
        isInitialEvent: Boolean,
        sendSecondEvent: Boolean,
        receiptInfo: ReceiptInfo,
        orderId: String?
    ): AddAllToCartEvent {
        return AddAllToCartEvent(
            taltelinContext,
            pageName,
            "order details",
            newProducts,
            cartHelper.getBasketId(BasketType.FULFILLABLE)!!,
            addedQuantity,
            false,
            countEligibleIneligibleItems,
            isInitialEvent,
            sendSecondEvent,
            receiptInfo,
            orderId
        )
    }

    /**
     * Condense CartItems if UPC exists more than one
     * @param: itemsToAdd list of items to be added to cart
     * @return: list of condensed and merged CartItems
     * */
    @VisibleForTesting
    fun condenseDuplicateUPCsFromPreviousOrder(itemsToAdd: List<CartItem>): List<CartItem> {

        // Keeps the first occurrence of each UPC in input order. Later duplicates add their
        // quantity into that first item object, so the caller's first item is changed too.
        val finalCartItemsToAdd = mutableListOf<CartItem>()
        itemsToAdd.forEach { previousCartItem ->
            val cartItem = finalCartItemsToAdd.find {
                it.upc == previousCartItem.upc
            }

            cartItem?.let {
                finalCartItemsToAdd.get(finalCartItemsToAdd.indexOf(it)).quantity += previousCartItem.quantity
            } ?: finalCartItemsToAdd.add(previousCartItem)
        }
        return finalCartItemsToAdd.toList()
    }
}
