package com.taltelin.mobile.checkout.payment

import com.taltelin.mobile.Content
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import java.math.BigDecimal
import javax.inject.Inject

/**
 * Provides details of the purchase price associated with a checkout.
 *
 * @param cartHelper an instance of a [CartHelper] for retrieving cart items.
 */
class PaymentSummaries @Inject constructor(private val cartHelper: CartHelper) {

    lateinit var callback: (Lce<PaymentInfo>) -> Unit
    lateinit var checkout: ClickListCheckout

    /**
     * Fetches asynchronously a [PaymentInfo] needed to render the price summary portion
     * of the click list payment screen. [callback] is first invoked with [Loading] and
     * then with the resulting payload.
     *
     * @param checkout the [ClickListCheckout] whose price details are needed.
     * @param callback a callback to be invoked with the loading state and the result of the fetch.
     */
    fun getFor(checkout: ClickListCheckout, callback: (Lce<PaymentInfo>) -> Unit) {
        this.callback = callback
        this.checkout = checkout
        // Loading is reported before the cart request, so the caller always sees it ahead of the
        // Content result.
        callback(Loading)
        cartHelper
            .getCartItems(checkout.shoppingContext, BasketType.FULFILLABLE) { groupedItems ->
                val items = mutableListOf<CartItem>()
                // Grouped fulfillable items are flattened so subtotal and count cover every group.
                groupedItems.values.forEach {
                    items.addAll(it)
                }
                val subtotal = CartUtils.getCartEstimatedPriceInBigDecimal(items)
                // A non-null finalFee takes precedence; otherwise the fulfillment-type
                // adjustment's finalPrice is used, and zero when both are absent.
                val serviceFee = if (checkout.finalFee == null) {
                    val finalPrice = checkout.feeAdjustmentForOrderFulfillmentType?.finalPrice ?: 0.toDouble()
                    BigDecimal.valueOf(finalPrice)
                } else {
                    BigDecimal.valueOf(checkout.finalFee as Double)
                }
                // A missing tip counts as zero in the total, while the nullable tip item is passed
                // through unchanged.
                val tipAmount = BigDecimal.valueOf(checkout.tipAmount?.amount?.toDouble() ?: 0.toDouble())
                var itemCount = 0
                // itemCount sums cart quantities rather than line entries, so two lines of
                // quantity 3 give 6.
                items.forEach {
                    itemCount += it.cartQuantity
                }
                val fulfillmentType = checkout.fulfillmentType
                // Example: subtotal 20.00, service fee 4.95 and tip 2.00 give a total of 26.95.
                val total = subtotal.add(serviceFee).add(tipAmount)
                val tipAmountItem = checkout.tipAmount
                callback(
                    Content(
                        PaymentInfo(
                            itemCount,
                            subtotal,
                            fulfillmentType,
                            serviceFee,
                            total,
                            tipAmountItem
                        )
                    )
                )
            }
    }
}
