package com.taltelin.mobile.cart.repository

import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.domain.CartProduct
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList

import kotlin.jvm.JvmStatic

/**
 * A singleton which attempts a deep/semi-deep copy of whatever is passed to it. No
 * validation is performed.
 */
object CartItemBuilder {
    /**
     * Builds a CartItem from a Product.
     * @param product Product containing necessary fields.
     * @return CartItem built from the Product.
     */
    @JvmStatic
    fun buildFromProduct(product: Product): CartItem = CartItem(product)

    /**
     * Builds a CartItem that represents a previously saved item.
     * @param item Saved item containing necessary fields.
     * @return CartItem built from the saved item.
     */
    @JvmStatic
    fun buildFromItem(item: Item): CartItem = CartItem(item).apply { cartQuantity = item.getCartQuantity() }

    /**
     * Builds a CartItem that represents a yellow tag item.
     * @param item YellowTagShoppingList containing necessary fields.
     * @return CartItem built from the yellow tag item.
     */
    @JvmStatic
    fun buildFromYellowTag(item: YellowTagShoppingList): CartItem = CartItem(item).apply { cartQuantity = item.cartQuantity }

    /**
     * Builds a CartItem that represents a CartProduct.
     * @param product CartProduct containing necessary fields.
     * @return CartItem built from the CartProduct.
     */
    @JvmStatic
    fun buildFromCartProduct(product: CartProduct): CartItem = CartItem(product).apply { cartQuantity = product.cartQuantity }

    /**
     * Builds a CartItem that represents a CartItem.
     * @param product CartItem containing necessary fields.
     * @param allowSubstitute Add the item with allow substitute set to this value.
     * @return CartItem built from the CartItem.
     */
    @JvmStatic
    fun buildFromCartItem(product: CartItem, allowSubstitute: Boolean) =
            CartItem(product).apply {
                // The copy constructor is not shown to carry these fields, so each one is set
                // again from the source item.
                itemFulfillment = product.itemFulfillment
                // The caller's flag overrides the source item's allowSubstitutes value.
                allowSubstitutes = allowSubstitute
                // A zero quantity becomes 1 so the copy always holds at least one unit, for
                // example 0 -> 1 while 3 stays 3. Negative quantities are kept as they are.
                cartQuantity = if (product.cartQuantity == 0) 1 else product.cartQuantity
                // Special instructions are set last, after the quantity fix-up. The order between
                // these fields does not matter because none reads another.
                specialInstructions = product.specialInstructions
            }

    /**
     * Builds a CartItem from a ShoppingListItem.
     * @param item ShoppingListItem which contains the necessary fields.
     * @return CartItem built from the ShoppingListItem.
     */
    @JvmStatic
    fun buildFromShoppingListItem(item: ShoppingListItem) =
            CartItem(item.upc, item.specialInstructions ?: "", item.quantity)

    /**
     * Builds a CartItem from a product.  An Item is built with its cart quantity, a CartItem
     * is returned as is, and any other product only gets the base product fields.
     * @param item Product to build from.
     * @return CartItem
     */
    @JvmStatic
    fun <T : Product> buildFromItemCartItem(item: T): CartItem = when (item) {
        is Item -> buildFromItem(item)
        is CartItem -> item
        else -> CartItem(item)
    }
}
