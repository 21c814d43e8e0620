package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.taltelin.mobile.checkout.newcreateorder.ShipOption
import com.taltelin.mobile.util.time.DateTimeUtil
import java.util.Locale

data class ShippingOptionWrapper(
    @Expose
    val id: Int,
    @Expose
    val name: String,
    @Expose
    val description: String,
    @Expose
    val shippingFee: Double,
    @Expose
    val deliveryWindowEnd: String,
    var selected: Boolean = false
) {
    fun displayString(): String {
        // deliveryWindowEnd must start with a yyyy-MM-dd date.
        val date = DateTimeUtil.convertStringToDate(deliveryWindowEnd, "yyyy-MM-dd")
        val day: String = DateTimeUtil.getDayDisplayNameFromDate(date)
        // For a date of 2024-03-05, day and month names come from DateTimeUtil in the default
        // locale.
        val dateString = String.format(
            Locale.getDefault(),
            "%1s %2s",
            DateTimeUtil.getMonthWithAbbreviationFromDate(date),
            DateTimeUtil.getDayNumberFromDate(date)
        )

        // The result joins the day name and the month with day number, such as "Tuesday, Mar 5".
        return "$day, $dateString"
    }

    /**
     * Only id, name, description and shippingFee are carried over; deliveryWindowEnd and selected
     * are dropped.
     */
    fun toCreateOrderShipOption(): com.taltelin.mobile.checkout.newcreateorder.ShipOption {
        return ShipOption(id, name, description, shippingFee)
    }
}
