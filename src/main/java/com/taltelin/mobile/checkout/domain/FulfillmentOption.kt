package com.taltelin.mobile.checkout.domain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.util.time.DateTimeUtil
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One day of fulfillment time slots: the date and the slots that can be reserved on it.
 */
@Parcelize
class FulfillmentOption(
    @Expose
    @SerializedName("pickupDate")
    val pickupDate: String = "",
    @Expose
    @SerializedName("fulfillment")
    val reservationMethod: FulfillmentType? = null,
    @Expose
    @SerializedName("slots")
    val timeSlotList: ArrayList<TimeSlot> = ArrayList(),
    private var timeSlotsExpanded: Boolean = false,
    /** The day as the service words it (e.g. "Today"); null when the date is to be shown. */
    @Expose
    val displayText: String? = null,
    /** The line under [displayText] (e.g. the date). */
    @Expose
    val displaySubtext: String? = null
) : Parcelable {

    /** A slot of a day that can be reserved. */
    @Parcelize
    class TimeSlot(
        @Expose
        val slotType: String = "",
        @Expose
        val displayText: String? = null,
        @Expose
        val immediateHour: Int? = null,
        @Expose
        val pickupBeginTime: String = "",
        @Expose
        val pickupEndTime: String = "",
        @Expose
        val reservationId: String? = null,
        @Expose
        @SerializedName("expirationDate")
        val expiration: String? = null,
        @Expose
        @SerializedName("reserved")
        var isReserved: Boolean = false,
        @Expose
        val availableCapacity: Int? = null
    ) : Parcelable {

        companion object {
            /** The capacity value that means no capacity was provided for the slot. */
            const val NO_AVAILABLE_CAPACITY = -1
        }

        fun getExpriation(): String? = expiration
    }

    @IgnoredOnParcel
    private var timeSlotReserved: Boolean? = null

    /**
     * Whether the day is the selected one: as last set, else whether one of the day's slots is
     * the user's reservation.
     */
    var isTimeSlotReserved: Boolean
        get() = timeSlotReserved ?: timeSlotList.any { it.isReserved }
        set(value) {
            timeSlotReserved = value
        }

    /** The first of the day's slots that is the user's reservation; null when none is. */
    val firstReservedTimeSlot: TimeSlot?
        get() = timeSlotList.firstOrNull { it.isReserved }

    val noOfAvailableTimeSlots: Int
        get() = timeSlotList.size

    /** Whether all the day's slots are shown rather than the first few. */
    val isTimeSlotsExpanded: Boolean
        get() = timeSlotsExpanded

    fun expandTimeSlots() {
        timeSlotsExpanded = true
    }

    /**
     * True when [pickupDate], parsed as yyyy-MM-dd, falls on or before the current date.
     */
    val isSameDay: Boolean
        get() = DateTimeUtil.isDaySameDayOrBeforeOtherDay(
            DateTimeUtil.convertStringToDate(pickupDate, "yyyy-MM-dd"), DateTimeUtil.getCurrentDate()
        )
}
