package com.taltelin.mobile.checkout.ui.schedule.timeslots

import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.utils.CartUtils

import kotlinx.coroutines.sync.Mutex

/**
 * Requests the delivery details for the address and cart, then releases the [mutex] held by
 * the caller.
 */
internal suspend fun TimeSlotsViewModel.setupDeliveryDetailsRequestLocked(
    deliveryAddress: AddressContract,
    mutex: Mutex,
    cart: Map<String, ArrayList<CartItem>>
) {
    val zip = deliveryAddress.postalCode
    val totalAmount = CartUtils.getCartTotalInCents(cart)
    val quantity = calculateCartQuantity(cart)

    getDeliveryDetailsResponse(
        zip,
        totalAmount,
        quantity
    )

    // The caller must hold this mutex; it is released only after the request returns, so a throw
    // above leaves it locked.
    mutex.unlock()
}
