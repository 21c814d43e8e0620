package com.taltelin.mobile.checkout.ui.schedule.timeslots

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.addressdomain.AddressContract

import kotlinx.coroutines.launch

/**
 * Creates an observer that sets up the delivery details request whenever the delivery
 * address changes
 *
 * @property model The ViewModel for the time slots fragment
 */
internal class DeliveryAddressObserver(private val model: TimeSlotsViewModel) : Observer<AddressContract> {
    override fun onChanged(t: AddressContract?) {
        // Each change starts its own coroutine in the ViewModel scope, so requests for rapid
        // changes can overlap, and all are cancelled when the ViewModel is cleared.
        model.viewModelScope.launch {
            // A null address is passed through as is; the ViewModel decides what to do with it.
            model.setupDeliveryDetailsRequest(t)
        }
    }
}
