package com.taltelin.mobile.checkout.interactors

import com.taltelin.mobile.checkout.domain.SchedulingSlot
import com.taltelin.mobile.checkout.domain.TimeSlotReservationRequest
import com.taltelin.mobile.checkout.domain.TimeSlotReservationResponse
import com.taltelin.mobile.checkout.service.api.FulfillmentService
import com.taltelin.mobile.communications.domain.OptInRequest
import com.taltelin.mobile.communications.domain.TriggerType
import com.taltelin.mobile.communications.service.MobileCommunicationsApi
import com.taltelin.mobile.context.TaltelinBanner
import java.io.IOException
import javax.inject.Inject

class SchedulingManager @Inject constructor(
    val fulfillmentApi: FulfillmentService,
    val communicationsApi: MobileCommunicationsApi,
    val banner: TaltelinBanner
) {

    /**
     * The call is synchronous, and null covers both an unsuccessful response and an IOException.
     */
    fun reserveTimeSlot(schedulingSlot: SchedulingSlot): TimeSlotReservationResponse? {
        // The request is built outside the try, so a missing division, store or pickup time throws
        // a NullPointerException from the !! operators; a missing slot type returns null.
        val reserveTimeSlotRequest = buildTimeSlotRequest(schedulingSlot) ?: return null

        return try {
            val response = fulfillmentApi.reserveTimeSlot(reserveTimeSlotRequest).execute()

            if (response.isSuccessful) {
                response.body()
            } else null
        } catch (e: IOException) {
            null
        }
    }

    fun optInUser(phoneNumber: String): Boolean {
        // Always opts the number in; the flag is fixed to true and the trigger to CLICKLIST.
        val request = OptInRequest(phoneNumber, true, TriggerType.CLICKLIST.value)

        return try {
            val response = communicationsApi.optIn(
                banner.bannerKey,
                request
            ).execute()
            // Only the HTTP status counts here; the response body is never read.
            response.isSuccessful
        } catch (e: IOException) {
            false
        }
    }

    private fun buildTimeSlotRequest(schedulingSlot: SchedulingSlot): TimeSlotReservationRequest? {
        return TimeSlotReservationRequest(
            banner = banner.bannerKey,
            divisionNumber = schedulingSlot.division!!,
            storeNumber = schedulingSlot.store!!,
            slotType = schedulingSlot.slotType ?: return null,
            fulfillmentType = schedulingSlot.fulfillmentType.toString(),
            date = schedulingSlot.pickupDate,
            beginTime = schedulingSlot.pickupBeginTime!!,
            endTime = schedulingSlot.pickupEndTime!!
        )
    }

}
