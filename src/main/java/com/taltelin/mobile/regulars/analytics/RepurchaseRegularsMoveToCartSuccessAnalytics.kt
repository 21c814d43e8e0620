package com.taltelin.mobile.regulars.analytics

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.cart.AddAllToCartEvent
import com.taltelin.mobile.analytics.events.cart.CartAddItemEvent
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartItemBuilder
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.regulars.data.model.RegularsProductItem
import javax.inject.Inject

/**
 * Builds the analytics event sent when regulars are moved to the cart.
 *
 */
class RepurchaseRegularsMoveToCartSuccessAnalytics @Inject constructor() {

    /**
     * buildRepurchaseRegularsMoveToCartSuccessAnalytics
     *
     * @param taltelinContext                     TaltelinContext
     * @param pageName                          String
     * @param componentName                     String
     * @param regularsProductItems              List<RegularsProductItem>
     * @param existingCartItemsUPCs             Set<String>
     * @param basketId                          String
     * @param sendKpm                           Boolean
     * @param upcQuantityCartItemsMap           Map<String, Int>
     * @return the event to send, or null when there are no products
     */
    fun buildRepurchaseRegularsMoveToCartSuccessAnalytics(
        taltelinContext: TaltelinContext,
        pageName: String,
        componentName: String,
        regularsProductItems: List<RegularsProductItem>,
        existingCartItemsUPCs: Set<String>,
        basketId: String?,
        sendKpm: Boolean,
        upcQuantityCartItemsMap: Map<String, Int>
    ): AnalyticsEvent? {
        // Regulars are split by whether their UPC is already in the cart; new items take priority
        // when building the event.
        val itemsThatAreNotInCart = mutableListOf<Product>()

        val productsThatAreAlreadyInCart = mutableListOf<Product>()
        val productItemAll = mutableListOf<Product>()
        val quantityMap = mutableMapOf<String, Int>()
        val itemIndex = mutableMapOf<String, Int>()
        // Later duplicates of a UPC overwrite the earlier quantity and index, though every
        // duplicate product stays in the list.
        regularsProductItems.map {
            productItemAll.add(it.product)
            quantityMap[it.product.upc] = it.regularsItem.quantityOnCollection
            itemIndex[it.product.upc] = it.index
        }
        productItemAll.map {
            if (existingCartItemsUPCs.contains(it.upc)) {
                productsThatAreAlreadyInCart.add(it)
            } else {
                itemsThatAreNotInCart.add(it)
            }
        }
        // True only when both groups are non-empty, but it is passed only on the existing-items
        // path, which runs only when no new items exist, so there it is always false.
        val isCombinedEvent = itemsThatAreNotInCart.isNotEmpty() &&
            productsThatAreAlreadyInCart.isNotEmpty()
        if (itemsThatAreNotInCart.isNotEmpty()) {
            return newItemsArePresent(
                itemsThatAreNotInCart,
                taltelinContext,
                quantityMap,
                sendKpm,
                itemIndex,
                componentName,
                pageName,
                basketId
            )
        } else if (productsThatAreAlreadyInCart.isNotEmpty()) {
            return existingProductsArePresent(
                productsThatAreAlreadyInCart,
                upcQuantityCartItemsMap,
                quantityMap,
                taltelinContext,
                sendKpm,
                itemIndex,
                componentName,
                pageName,
                basketId,
                isCombinedEvent
            )
        }
        // Reached only when regularsProductItems is empty.
        return null
    }

    /**
     * Builds the event for regulars that were all already in the cart: one product gives a single
     * add-item event, several give an add-all event.
     */
    private fun existingProductsArePresent(
        productsThatAreAlreadyInCart: MutableList<Product>,
        quantities: Map<String, Int>,
        quantityMap: MutableMap<String, Int>,
        taltelinContext: TaltelinContext,
        canPurchaseRegulars: Boolean,
        itemIndex: MutableMap<String, Int>,
        featureName: String,
        pageName: String,
        basketId: String?,
        isCombinedEvent: Boolean
    ): AnalyticsEvent {
        return if (productsThatAreAlreadyInCart.size == 1) {
            val productInCart = productsThatAreAlreadyInCart[0]
            val upc = productInCart.upc
            // Derived as cart quantity minus the regulars quantity, e.g. 5 in cart and 2 from
            // regulars gives 3; a UPC missing from the cart map gives 0.
            val quantityInCart = (quantities[upc]?.minus(quantityMap[upc] ?: 0)) ?: 0
            val item: CartItem = buildCartItem(productInCart, quantityMap)
            // The event item carries the full cart quantity, replacing the regulars quantity set
            // by buildCartItem.
            item.quantity = quantities[upc] ?: 0
            CartAddItemEvent(
                taltelinContext,
                item,
                quantityInCart,
                false,
                false,
                canPurchaseRegulars,
                buildProductAnalytic(productInCart, itemIndex, featureName, basketId, pageName)
            )
        } else {
            AddAllToCartEvent(
                taltelinContext,
                pageName,
                featureName,
                ArrayList(productsThatAreAlreadyInCart),
                basketId.orEmpty(),
                HashMap(quantityMap),
                canPurchaseRegulars,
                intArrayOf(productsThatAreAlreadyInCart.size, 0),
                false,
                isCombinedEvent
            )
        }
    }

    /**
     * Builds the event for regulars not yet in the cart: one product gives a single add-item
     * event, several give an add-all event flagged true.
     */
    private fun newItemsArePresent(
        itemsThatAreNotInCart: MutableList<Product>,
        taltelinContext: TaltelinContext,
        quantityMap: MutableMap<String, Int>,
        canPurchaseRegulars: Boolean,
        itemIndex: MutableMap<String, Int>,
        featureName: String,
        pageName: String,
        basketId: String?
    ): AnalyticsEvent {
        return if (itemsThatAreNotInCart.size == 1) {
            cartAddItemEvent(
                itemsThatAreNotInCart,
                taltelinContext,
                quantityMap,
                canPurchaseRegulars,
                itemIndex,
                featureName,
                basketId,
                pageName
            )
        } else {
            AddAllToCartEvent(
                taltelinContext,
                pageName,
                featureName,
                ArrayList(itemsThatAreNotInCart),
                basketId.orEmpty(),
                HashMap(quantityMap),
                canPurchaseRegulars,
                intArrayOf(itemsThatAreNotInCart.size, 0),
                true
            )
        }
    }

    /**
     * Only the first product is used; callers pass a list of exactly one.
     */
    private fun cartAddItemEvent(
        itemsThatAreNotInCart: MutableList<Product>,
        taltelinContext: TaltelinContext,
        quantityMap: MutableMap<String, Int>,
        canPurchaseRegulars: Boolean,
        itemIndex: MutableMap<String, Int>,
        featureName: String,
        basketId: String?,
        pageName: String
    ): CartAddItemEvent {
        val productNotInCart = itemsThatAreNotInCart[0]
        val item = buildCartItem(productNotInCart, quantityMap)
        return CartAddItemEvent(
            taltelinContext,
            item,
            0,
            true,
            false,
            canPurchaseRegulars,
            buildProductAnalytic(productNotInCart, itemIndex, featureName, basketId, pageName)
        )
    }

    private fun buildProductAnalytic(
        product: Product,
        itemIndex: MutableMap<String, Int>,
        featureName: String,
        basketId: String?,
        pageName: String
    ): ProductAnalytic {
        val upc = product.upc
        return ProductAnalytic.Builder()
            .withItemPosition(itemIndex[upc] ?: 0)
            .withPageName(pageName)
            .withFeatureName(featureName)
            .withBasketId(basketId)
            .build()
    }

    private fun buildCartItem(
        product: Product,
        quantities: Map<String, Int>
    ): CartItem {
        val upc = product.upc
        return CartItemBuilder.buildFromProduct(product).apply {
            // A UPC with no quantity entry gets quantity 0.
            this.quantity = quantities[upc] ?: 0
        }
    }
}
