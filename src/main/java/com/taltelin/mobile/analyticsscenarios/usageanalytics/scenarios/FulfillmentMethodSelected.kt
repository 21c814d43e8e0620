package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/**
 * The fulfillment selected, with its details
 */
sealed class FulfillmentMethodSelected(val value: AnalyticsObject.FulfillmentMethod) {
    /**
     * A pickup was selected
     * @param date The date and time selected
     * @param modalOptions Number of timeslots offered for the date
     * @param openTimeslots Capacity left in the selected timeslot
     * @param isSameDay Whether the date is today
     */
    data class IsPickup(
        val date: String,
        val modalOptions: Int,
        val openTimeslots: Int,
        val isSameDay: Boolean
    ) : FulfillmentMethodSelected(AnalyticsObject.FulfillmentMethod.Pickup)
}
