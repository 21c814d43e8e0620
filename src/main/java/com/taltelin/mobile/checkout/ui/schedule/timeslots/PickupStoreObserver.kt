package com.taltelin.mobile.checkout.ui.schedule.timeslots

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.store.model.TaltelinStore

import kotlinx.coroutines.launch

/**
 * Creates an observer to get the available pickup timeslots from a newly selected
 * store
 *
 * @property model The ViewModel for the time slots fragment
 */
internal class PickupStoreObserver(private val model: TimeSlotsViewModel) : Observer<TaltelinStore> {

    override fun onChanged(t: TaltelinStore?) {
        // Launching in the ViewModel scope lets the suspending fetch outlive this callback but not
        // the ViewModel.
        model.viewModelScope.launch {
            // A null store is forwarded unchanged rather than filtered out here.
            model.getPickupTimeSlots(t)
        }
    }
}
