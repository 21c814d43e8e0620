package com.taltelin.mobile.navigation

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.repository.CartHelper
import javax.inject.Inject

/**
 * gives the badge icon the correct text value and visibility based off of if the
 * cart has items in it
 *
 * @property isShown is true if there are items in the cart
 * @property text is the string containing how many items are in the cart
 */
class CartBadgeStrategy @Inject constructor(private val cartHelper: CartHelper, private val context: Context) : BadgeStrategy {
    /**
     * Each property reads the count afresh, so the badge reflects the cart at the moment it is
     * drawn.
     */
    override val isShown: Boolean
        get() = cartHelper.getCartItemsCount(BasketType.FULFILLABLE) > 0
    override val text: String
        get() {
            var itemsCount = cartHelper.getCartItemsCount(BasketType.FULFILLABLE)
            // Counts from 1 to 999 show as digits; 1000 and above use a fixed string so the badge
            // text stays short.
            if (itemsCount in 1..999) {
                return itemsCount.toString()
            }
            // Zero or a negative count yields an empty string, matching isShown being false.
            return if (itemsCount > 999) {
                context.getString(R.string.cart_quantity_more_than_999)
            } else ""
        }

    override val contentDescription: String
        get() {
            val itemsCount = cartHelper.getCartItemsCount(BasketType.FULFILLABLE)
            // The same 1..999 band gives a plural description; 999 itself is caught here, so the
            // second branch only sees 1000 and above.
            return if (itemsCount in 1..999) {
                return context.resources.getQuantityString(R.plurals.cart_quantity_description, itemsCount, itemsCount)
            } else if (itemsCount >= 999) {
                context.getString(R.string.cart_quantity_description_more_than_999)
            } else ""
        }
}
