package com.taltelin.mobile.checkout.payment

import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TipAmountItem
import java.math.BigDecimal

/**
 * Encapsulates the price summary details associated with a checkout.
 *
 *  @param itemCount the count of items in the cart associated with the checkout.
 *  @param subtotal the subtotal of all fulfillable cart items associated with the checkout.
 *  @param fulfillmentType the shopping mode fulfillment type of the checkout.
 *  @param serviceFee the service fee, if any, associated with the fulfillment type.
 *  @param total the total amount of the checkout.
 *  @param tipAmount the shopping_mode_fee's tip fee item, if any.
 */
data class PaymentInfo(
    val itemCount: Int,
    val subtotal: BigDecimal,
    val fulfillmentType: FulfillmentType,
    val serviceFee: BigDecimal?,
    val total: BigDecimal,
    val tipAmount: TipAmountItem?
)
