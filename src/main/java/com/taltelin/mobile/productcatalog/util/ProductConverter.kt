package com.taltelin.mobile.productcatalog.util

import android.content.Context

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.repository.CartRepoImpl
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.domain.ProductQuantity
import com.taltelin.mobile.room.AppDatabase
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl
import com.taltelin.mobile.shoppinglist.util.ShoppingListProductUtil

import java.util.Objects

/** This class handles conversion from [Product] to [CartProduct]. */
object ProductConverter {
    /** Convert products to cart items. */
    fun <T : Product> convert(taltelinContext: TaltelinContext, products: List<T>): List<CartProduct> {
        // Fails fast on a null list before any product is converted.
        Objects.requireNonNull(products)
        val resultList = ArrayList<CartProduct>(products.size)
        for (product in products) {
            // Invalid products are left out of the result and logged with their title and UPC, so
            // the result can be shorter than the input.
            if (product.productIsValid()) {
                resultList.add(CartProduct(product))
            } else {
                val title = product.title
                MalformedProductRejectedEvent.logMalformedProduct(taltelinContext, title, product.upc)
            }
        }
        return resultList
    }

    /** Convert EnrichedProduct to cart items  */
    fun convertToCartItems(taltelinContext: TaltelinContext, products: List<EnrichedProduct>): List<CartProduct> {
        Objects.requireNonNull(products)
        val resultList = ArrayList<CartProduct>(products.size)
        for (product in products) {
            // Coupon and monetization details are not set by the constructor, so they are copied
            // onto the cart product here.
            if (product.productIsValid()) {
                val cartProduct = CartProduct(product)
                cartProduct.couponDetails = product.couponDetails
                cartProduct.monetizationDetails = product.monetizationDetails
                resultList.add(cartProduct)
            } else {
                val title = product.title
                MalformedProductRejectedEvent.logMalformedProduct(taltelinContext, title, product.upc)
            }
        }
        return resultList
    }

    /**
     * Set cart quantity for given products. This method fetches items from cart and updates the
     * quantity of products.
     */
    fun getCartQuantity(taltelinContext: TaltelinContext, cartProducts: List<CartProduct>,
            basketType: BasketType) {
        val cartHelper = CartHelper(taltelinContext, CartRepoImpl(taltelinContext))
        val cartItemsCache = cartHelper.buildCartCache(taltelinContext.applicationContext
            .contentResolver, basketType)
        // Quantities are written into the given cart products in place; nothing is returned.
        cartHelper.getQuantitiesForProductsOnCart(cartProducts, cartItemsCache)
    }

    /**
     * Set list quantity for provided rest call products and updates their associated list
     * quantities.
     */
    fun getListQuantity(taltelinContext: TaltelinContext, cartProducts: List<CartProduct>) {
        // Fetch items from shopping list and update the quantity of rest call products
        // based on the shopping list items.
        val shoppingListItems = ShoppingListRepositoryImpl(taltelinContext,
            ShoppingListDAO(taltelinContext),
            ShoppingListItemDAO(taltelinContext),
            null).fetchAllItemsInActiveList()
        // Updates list quantities on the given cart products in place from the active shopping
        // list.
        ShoppingListProductUtil.getQuantitiesForCartProductsOnList(taltelinContext,
            cartProducts, shoppingListItems)
    }

    /**
     * Set weekly collection quantity for given products. This method fetches all weekly collection
     * products and
     * updates the quantity of rest call products.
     */
    fun getWeeklyCollectionQuantity(taltelinContext: TaltelinContext, cartProducts: List<CartProduct>) {

        // Fetch all the weekly collection items from regulars db
        val regularDao = AppDatabase.getInstance(taltelinContext.applicationContext).weeklyCollectionDao()

        // Keyed by UPC, so when two products share a UPC only the last one gets a quantity.
        val upcMap = HashMap<String, CartProduct>()
        for (product in cartProducts) {
            upcMap[product.upc] = product
        }

        // The lookup is limited to the distinct UPCs of the given products.
        val weeklyCollectionItems = regularDao.getRepurchaseRegularsByUpcsSync(ArrayList(upcMap.keys))

        //Update product quantity
        weeklyCollectionItems?.forEach { (upc, quantity) ->
            val matchingItem = upcMap[upc]
            // Products with no weekly collection row keep their current regulars quantity.
            matchingItem?.regularsQuantity = quantity
        }
    }

    /**
     * Set regulars quantity for given products. This method fetches the synced regular items and
     * updates the quantity of products.
     */
    fun getRegularsSyncedQuantity(taltelinContext: TaltelinContext, cartProducts: List<CartProduct>) {

        // Fetch the synced regular items from regulars db
        val syncDao = AppDatabase.getInstance(taltelinContext.applicationContext).regularItemDao()

        // The same UPC keying as the weekly collection lookup: the last product with a given UPC
        // wins.
        val upcMap = HashMap<String, CartProduct>()
        for (product in cartProducts) {
            upcMap[product.upc] = product
        }

        val productsList = syncDao.getRepurchaseRegularsByUpcs(ArrayList(upcMap.keys))
        // Each result is reduced to its regulars item before reading its UPC and quantity.
        val syncedRegularItems = productsList?.map { it.regularsItem }

        //Update product quantity
        syncedRegularItems?.forEach { (upc, quantity) ->
            val matchingItem = upcMap[upc]
            // Products with no synced regular item keep their current regulars quantity.
            matchingItem?.regularsQuantity = quantity
        }
    }

    /** Convert FreeForm item to CartProduct */
    fun convertFreeFormToCartProduct(item: Item): CartProduct {
        // The cast throws if the item does not implement ProductQuantity.
        return CartProduct(item as ProductQuantity)
    }

    /** Updates CartProduct list with quantities fetched from ShoppingListItems */
    fun updateCartProductWithShoppingListItemQuantities(
        context: Context,
        taltelinContext: TaltelinContext,
        cartProducts: List<CartProduct>
    ): List<CartProduct> {

        //Fetch ShoppingListItems from local cache.
        return cartProducts.map { item ->

            // Find matching Shopping List Items name stored in local cache.
            // Match the item's name with category to consider same item existing in
            // different categories
            // e.g. Show quantity 2 for "milk" in "Beverages" category
            val shoppingListItem = findMatchingShoppingListItemInLocalCache(
                taltelinContext,
                item.titleWithSize,
                item.primaryCategoryId
            )

            // Update the item's quantity with native shopping list's matching item quantity
            shoppingListItem?.let { shoppingListItem ->
                item.listQuantity = shoppingListItem.quantity
            }
            // The same instances are returned, updated in place; items without a match keep their
            // list quantity.
            return@map item
        }
    }

    /**
     * The active list is fetched again on every call, once per cart product. A match needs both
     * the exact name and the category. categoryId must parse as a long, or toLong throws.
     */
    private fun findMatchingShoppingListItemInLocalCache(
        taltelinContext: TaltelinContext,
        name: String,
        categoryId: String
    ): ShoppingListItem? {
        val shoppingListItemsInLocalCache = ShoppingListRepositoryImpl(taltelinContext,
            ShoppingListDAO(taltelinContext),
            ShoppingListItemDAO(taltelinContext),
            null).fetchAllItemsInActiveList()

        return shoppingListItemsInLocalCache.firstOrNull {
            it.name == name && it.categoryId == categoryId.toLong()
        }
    }
}
