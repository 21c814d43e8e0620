package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.TimeSlotReservationRequest
import com.taltelin.mobile.checkout.domain.TimeSlotReservationResponse
import com.taltelin.mobile.checkout.domain.TimeSlotsResponse
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.context.TaltelinBanner
import java.io.IOException
import javax.inject.Inject

/**
 * Runs the fulfillment calls synchronously with execute(), so callers must stay off the main
 * thread; null always stands for any failure.
 */
class ReservationManager @Inject constructor(
    private val fulfillmentApi: FulfillmentService,

    private val banner: TaltelinBanner
) {
    companion object {
        private const val NUMBER_OF_DAYS_TO_GET: String = "3"
    }

    /**
     * Get Pickup Time Slots
     */
    fun getPickupTimeSlots(division: String, store: String): TimeSlotsResponse? {
        return try {
            val response = fulfillmentApi.getTimeSlots(
                banner.bannerKey,
                division,
                store,
                NUMBER_OF_DAYS_TO_GET,
                FulfillmentType.ELVETRO.toString()
            ).execute()
            // A non-2xx response and an IOException both yield null, so callers cannot tell a
            // server error from a network failure.
            if (response.isSuccessful) {
                val timeResponse = response.body()
                // Every day before the first one holding a reserved slot is expanded; once a
                // reservation is found the method returns at once, so later days keep their
                // default expanded and reserved flags.
                timeResponse.dateSlotsList?.forEach { day ->
                    day.expanded = true
                    // Only the first already-reserved slot is marked; remaining days are left untouched
                    day.timeSlotsList.find { !it.reservationId.isNullOrBlank() }?.let {
                        it.isReserved = true
                        day.timeSlotReserved = true
                        return timeResponse
                    }
                }
                return timeResponse
            }
            return null
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Reserve Time Slot
     */
    fun reserveTimeSlot(reservationRequest: TimeSlotReservationRequest?): TimeSlotReservationResponse? {
        // A null request skips the network entirely and returns null, the same result as a failed
        // or thrown call.
        reservationRequest?.let {
            try {
                val response = fulfillmentApi.reserveTimeSlot(reservationRequest).execute()
                if (response.isSuccessful) {
                    return response.body()
                }
            } catch (e: IOException) {
                return null
            }
        }
        return null
    }
}
