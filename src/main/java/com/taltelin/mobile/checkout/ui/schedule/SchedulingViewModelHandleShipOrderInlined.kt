package com.taltelin.mobile.checkout.ui.schedule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

private suspend inline fun CoroutineScope.handleShipOrderInlined(wrapper: SchedulingViewModel.ShippingOrderWrapper, model: SchedulingViewModel) {
    // run both contact info and shipping option data calls concurrently
    val contactInfoDeferred = async { model.buildAndSaveContactInfo(wrapper.contactInfo) }
    val shippingOptionDeferred = async { model.buildAndSaveShippingOption(wrapper.shippingOption) }
    // Both calls are started before either await, so they run at the same time; a failure in
    // either cancels the scope and the result handler is not reached.
    val contactInfoResult = contactInfoDeferred.await()
    val shippingOptionResult = shippingOptionDeferred.await()
    model.handleShipOrderResult(contactInfoResult, shippingOptionResult, wrapper)
}
