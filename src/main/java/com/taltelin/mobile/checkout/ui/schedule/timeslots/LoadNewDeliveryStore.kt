package com.taltelin.mobile.checkout.ui.schedule.timeslots

import com.taltelin.mobile.checkout.domain.NewDeliveryProvider
import com.taltelin.mobile.checkout.domain.DateSlotWrapper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the bootstrap values for the new delivery store on the IO dispatcher and hands them to
 * [handleDeliveryProviderWithNewStore]; posts the error state when any input or the result is
 * missing.
 */
internal suspend fun TimeSlotsViewModel.loadNewDeliveryStore(
    banner: String?,
    store: String?,
    division: String?,
    deliveryProvider: NewDeliveryProvider?,
    timeSlotsList: ArrayList<DateSlotWrapper>,
    deliveryZipCode: String
) {
    // Any missing identifier or provider ends the load with the error state before any network
    // work starts.
    if (banner == null || store == null || division == null || deliveryProvider == null) {
        postErrorState()
        return
    }

    // The bootstrap lookup runs on the IO dispatcher, and execution resumes on the caller's
    // context afterwards.
    val bootStrapFeaturesList = withContext(Dispatchers.IO) {
        timeSlotsManager.getBootStrapValuesForStore(
            banner,
            division,
            store
        )
    }

    if (bootStrapFeaturesList != null) {
        handleDeliveryProviderWithNewStore(
            banner,
            store,
            division,
            deliveryProvider,
            bootStrapFeaturesList,
            timeSlotsList,
            deliveryZipCode
        )
    } else {
        // A null bootstrap result is treated the same as missing input: the error state is posted
        // and the new store is not applied.
        postErrorState()
    }
}
