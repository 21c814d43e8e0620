package com.taltelin.mobile.modalitycart

import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.utils.CartUtils

/**
 * Totals derived once at construction from the given lists; grandTotal is subTotal plus summed
 * fees minus summed discounts, e.g. 10.0 + 2.0 - 3.0 = 9.0.
 */
data class ModeTotal(
    private val items: List<CartItem>,
    private val discounts: List<Double>,
    private val fees: List<Double>,
    val mode: ModalityCartMode
) {
    /**
     * The cast requires items to be a MutableList at runtime; a read-only list throws
     * ClassCastException here.
     */
    val itemCount: Int = CartUtils.getCartQuantity(items as MutableList<CartItem>)
    val discount: Double = discounts.sum()
    val fee: Double = fees.sum()
    val subTotal: Double = items.sumOf { it.getRegularPriceValue(it.itemFulfillmentToShoppingContextType()).toDouble() }
    val subTotalText: String = CartUtils.getCartEstimatedPrice(items as MutableList<CartItem>)
    val grandTotal: Double = subTotal + fee - discount
}
