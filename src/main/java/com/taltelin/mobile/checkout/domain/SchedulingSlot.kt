package com.taltelin.mobile.checkout.domain

/**
 * Scheduling slot data used for an order.
 *
 * @param reservationRequired whether a reservation is required
 * @param reservationId reservation id
 * @param pickupDate Date for pickup as string
 * @param immediateHour hour value for immediate scheduling
 * @param pickupBeginTime The start time for pickup, in string format
 * @param pickupEndTime The end time for pickup, in string format
 * @param slotType Scheduling type, in string format
 * @param fulfillmentType Fulfillment type
 * @param store Store Id
 * @param division Division id
 */
data class SchedulingSlot(
    val reservationRequired: Boolean?,
    val reservationId: String?,
    val pickupDate: String,
    val immediateHour: Int?,
    val pickupBeginTime: String?,
    val pickupEndTime: String?,
    val slotType: String?,
    val fulfillmentType: FulfillmentType?,
    val store: String?,
    val division: String?
)
