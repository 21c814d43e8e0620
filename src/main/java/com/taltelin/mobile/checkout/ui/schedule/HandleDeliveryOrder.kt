package com.taltelin.mobile.checkout.ui.schedule

import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData.SchedulingObject
import com.taltelin.mobile.checkout.ui.schedule.SchedulingViewModel.DeliveryOrderWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Reserves the time slot, saves the contact info, opts the user in and checks the Instacart token
 * concurrently, then hands all results over to the view model.
 */
internal suspend fun CoroutineScope.handleDeliveryOrder(
    model: SchedulingViewModel,
    schedulingObject: SchedulingObject,
    deliveryOrderWrapper: DeliveryOrderWrapper
) {
    // All four requests start before any await, so they run concurrently and the total wait is the
    // slowest one, not their sum.
    val reserveResult = async { model.checkAndReserveTimeSlotAsync(deliveryOrderWrapper.schedulingSlot) }
    val saveContactResult = async { model.buildAndSaveContactInfo(deliveryOrderWrapper.contactInfo) }
    val optInResult = async {
        model.checkAndOptInUser(
            schedulingObject.alreadyOptIn,
            deliveryOrderWrapper.contactInfo.smsOptIn,
            deliveryOrderWrapper.contactInfo.phoneNumber
        )
    }
    val instacartExistingAccountLiveData = async { model.checkInstacartToken() }

    // Each await suspends until its request finishes, so results are passed only once all four are
    // done; if any throws, the scope cancels its siblings and this call is skipped.
    model.handleDeliveryOrderResults(
        reserveResult.await(),
        saveContactResult.await(),
        optInResult.await(),
        instacartExistingAccountLiveData.await(),
        deliveryOrderWrapper
    )
}
