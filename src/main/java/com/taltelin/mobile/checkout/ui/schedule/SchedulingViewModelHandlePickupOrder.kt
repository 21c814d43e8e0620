package com.taltelin.mobile.checkout.ui.schedule

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

private suspend fun SchedulingViewModel.runPickupOrder(
    pickupOrderWrapper: SchedulingViewModel.PickUpOrderWrapper,
) = coroutineScope {
    // The three requests run concurrently inside coroutineScope, so a failure in one cancels the
    // others and rethrows here.
    val checkAndReserveTimeSlotDeferred = async {
        checkAndReserveTimeSlotAsync(pickupOrderWrapper.schedulingSlot)
    }
    val saveContactDeferred = async {
        buildAndSaveContactInfo(pickupOrderWrapper.contactInfo)
    }
    val optInUserDeferred = async {
        checkAndOptInUser(
            isAlreadyOptIn = pickupOrderWrapper.alreadyOptIn,
            shouldOptIn = pickupOrderWrapper.contactInfo.smsOptIn,
            phoneNumber = pickupOrderWrapper.contactInfo.phoneNumber
        )
    }

    // Results are awaited in a fixed order before handling, so all three must finish first.
    handlePickupOrderResults(
        checkAndReserveTimeSlotDeferred.await(),
        saveContactDeferred.await(),
        optInUserDeferred.await(),
        pickupOrderWrapper
    )
}
