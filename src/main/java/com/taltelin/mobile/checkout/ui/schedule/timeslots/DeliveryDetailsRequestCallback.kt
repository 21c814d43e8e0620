package com.taltelin.mobile.checkout.ui.schedule.timeslots

import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.cart.domain.CartItem

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

/**
 * Callback invoked with the result of the delivery details request.
 *
 * This lambda uses `invoke` notation, which allows the instance of the lambda callback
 * to be invoked with (...) as if it's a function.
 *
 * @param viewModel The [TimeSlotsViewModel] that owns the request.
 * @param deliveryAddress the address selected by [TimeSlotsViewModel].
 * @param mutex The mutex to unlock when there is no delivery address.
 */
internal class DeliveryDetailsRequestCallback(
    private val viewModel: TimeSlotsViewModel,
    private val deliveryAddress: AddressContract?,
    private val mutex: Mutex
) : (Map<String, ArrayList<CartItem>>) -> Unit {
    override fun invoke(result: Map<String, ArrayList<CartItem>>) {
        if (deliveryAddress == null) {
            // Error case is when delivery address is null
            viewModel.postErrorState()
            // The mutex is released here only because no fetch is launched; on the other branch
            // the lock stays held for fetchDeliveryDetails to handle.
            mutex.unlock()
        } else {
            // The fetch runs as a coroutine in the view model's scope, so it is cancelled when the
            // view model is cleared.
            viewModel.viewModelScope.launch {
                fetchDeliveryDetails(
                    this@DeliveryDetailsRequestCallback,
                    result
                )
            }
        }
    }
}
