package com.taltelin.mobile.checkout.ui.schedule.timeslots

import com.taltelin.mobile.store.model.TaltelinStore

/**
 * Requests the pickup time slots for the given store's division and store number.
 */
internal fun TimeSlotsViewModel.fetchPickupTimeSlots(store: TaltelinStore) =
    timeSlotsManager.getPickupTimeSlots(store.divisionNumber, store.storeNumber)
