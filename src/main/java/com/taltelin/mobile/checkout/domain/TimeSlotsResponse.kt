package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * These keys must match the JSON field names exactly; Gson maps fields by these names, and a typo
 * silently leaves the property null.
 */
private const val JSON_RESERVATION_ID = "reservationId"
private const val JSON_RESERVATION_FULFILLMENT = "fulfillment"
private const val JSON_RESERVATION_EXPIRATION = "expirationDate"
/**
 * Capacity and expiration are nullable, so a slot may arrive without either value and callers must
 * handle that.
 */
private const val JSON_AVAILABLE_CAPACITY = "availableCapacity"
private const val JSON_PICKUP_BEGIN_TIME = "pickupBeginTime"
private const val JSON_PICKUP_END_TIME = "pickupEndTime"

/**
 * Wrapper class for all the time slots responses.
 */
data class TimeSlotsResponse(
    @SerializedName(value = "days")
    @Expose
    val dateSlotsList: ArrayList<DateSlotWrapper>? = null
)

/**
 * Wrapper class to wrap instances of [TimeSlot] to mark one as reserved.
 */
data class TimeSlotWrapper(
    @Expose
    val slotType: String?,
    @Expose
    val storeId: String?,
    @Expose
    val displayText: String?,
    @Expose
    val immediateHour: Int?,
    @Expose
    val pickupDate: String,
    @SerializedName(value = JSON_PICKUP_BEGIN_TIME)
    @Expose
    val pickupBeginTime: String,
    @SerializedName(value = JSON_PICKUP_END_TIME)
    @Expose
    val pickupEndTime: String,
    @SerializedName(value = JSON_RESERVATION_ID)
    @Expose
    val reservationId: String?,
    @SerializedName(value = JSON_RESERVATION_FULFILLMENT)
    @Expose
    val fulfillment: FulfillmentType?,
    @SerializedName(value = JSON_RESERVATION_EXPIRATION)
    @Expose
    val expiration: String?,
    @SerializedName(value = JSON_AVAILABLE_CAPACITY)
    @Expose
    val availableCapacity: Int?,
    var isReserved: Boolean = false
) {

    /**
     * Text to be used for analytics: [displayText] if present, otherwise
     * "[pickupBeginTime], [pickupEndTime]"
     * @return Text to be used for analytics
     */
    fun analyticsText(): String {
        // An empty displayText is still non-null and is returned as is; only a missing one falls
        // back, e.g. begin "10:00" and end "11:00" give "10:00, 11:00".
        return displayText
            ?: "$pickupBeginTime, $pickupEndTime"
    }
}
