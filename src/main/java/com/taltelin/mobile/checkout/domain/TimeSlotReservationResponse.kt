package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Data model representing the time slot reservation response
 * @property slotType Indicates the type of the reserved time slot
 * @property fulfillmentType Indicates the fulfillment type, resolved through [FulfillmentType.byName]
 * @property date Indicates the scheduled date of the reserved time slot
 * @property beginTime Indicates the the scheduled start time of the reserved time slot on the date
 * @property endTime Indicates the the scheduled end time of the reserved time slot on the date
 * @property divisionNumber Indicates the division corresponding to the reserved time slot on the date
 * @property storeNumber Indicates the store number for the reserved time slot for the reserved date
 * @property reservationID Indicates the ID corresponding to the reserved time slot
 */
data class TimeSlotReservationResponse(
    @SerializedName(
        value = "slotType"
    )
    @Expose
    val slotType: String,
    @SerializedName(
        value = "fulfillment"
    )
    @Expose
    val fulfillmentType: String,
    @SerializedName(
        value = "pickupDate"
    )
    @Expose
    val date: String,
    @SerializedName(
        value = "pickupBeginTime"
    )
    @Expose
    val beginTime: String,
    @SerializedName(
        value = "pickupEndTime"
    )
    @Expose
    val endTime: String,
    @SerializedName(
        value = "division"
    )
    @Expose
    val divisionNumber: String,
    @SerializedName(
        value = "store"
    )
    @Expose
    val storeNumber: String,
    @SerializedName(
        value = "reservationId"
    )
    @Expose
    val reservationID: String
) {
    /**
     * Build [SchedulingSlot] from this [TimeSlotReservationResponse]
     * @return [SchedulingSlot]
     */
    fun buildSchedulingSlot(): SchedulingSlot {
        // The slot is always marked reserved because this response only describes a reservation
        // already made; timeSlot has no counterpart in the response and is left null. The
        // fulfillment string goes through FulfillmentType.byName, so its handling of unknown or
        // mismatched names decides the resulting value.
        return SchedulingSlot(
            reservationRequired = true,
            reservationId = reservationID,
            pickupDate = date,
            immediateHour = null,
            pickupBeginTime = beginTime,
            pickupEndTime = endTime,
            slotType = slotType,
            fulfillmentType = FulfillmentType.byName(fulfillmentType),
            store = storeNumber,
            division = divisionNumber
        )
    }

    /**
     * Build [FulfillmentConfirmation] from this [TimeSlotReservationResponse]
     * @return [FulfillmentConfirmation]
     */
    fun buildFulfillmentConfirmation(): FulfillmentConfirmation {
        // The confirmation takes slotType as its typeName and carries no tip, since the
        // reservation response holds no tip amount. Fulfillment is resolved the same way as in
        // buildSchedulingSlot, so both builders agree for the same response.
        return FulfillmentConfirmation(
            typeName = slotType,
            date = date,
            fulfillment = FulfillmentType.byName(fulfillmentType),
            startTime = beginTime,
            endTime = endTime,
            divisionNumber = divisionNumber,
            storeNumber = storeNumber,
            tipAmount = null,
            reserveId = reservationID
        )
    }
}
