package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.util.time.DateTimeUtil

data class DateSlotWrapper(
    @Expose
    val pickupDate: String,
    @Expose
    val displayText: String,
    @Expose
    var timeSlotReserved: Boolean,
    @SerializedName(value = "slots")
    @Expose
    val timeSlotsList: List<TimeSlotWrapper>,
    var expanded: Boolean = false
) {
    /**
     * True when pickupDate, parsed as yyyy-MM-dd, falls on or before the current date, so past
     * dates also count.
     */
    fun isSameDay(): Boolean {
        return DateTimeUtil.isDaySameDayOrBeforeOtherDay(
            DateTimeUtil.convertStringToDate(pickupDate, "yyyy-MM-dd"), DateTimeUtil.getCurrentDate()
        )
    }
}
