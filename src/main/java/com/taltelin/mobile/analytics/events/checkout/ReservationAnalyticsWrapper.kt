package com.taltelin.mobile.analytics.events.checkout

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FulfillmentMethodSelected
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FulfillmentSelectedComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FulfillmentSelectedScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectDateComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectDateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectTimeslotScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import javax.inject.Inject

/**
 * Sends reservation-modal scenarios, all attributed to the home page and the reservations modal
 * component.
 */
class ReservationAnalyticsWrapper @Inject constructor(
    private val analyticsManager: AnalyticsManager
) {

    private val homePage = AnalyticsPageName.HomePages.Home
    private val componentName = ComponentName.ReservationsModal

    fun sendSelectFulfillmentAnalytics(
        basketId: String,
        selectedDate: DateSlotWrapper,
        selectedTime: TimeSlotWrapper
    ) {
        analyticsManager.sendScenarioAnalytics(
            FulfillmentSelectedScenario(
                component = FulfillmentSelectedComponent.ReservationsModal,
                homePage = homePage,
                basketId = basketId,
                method = FulfillmentMethodSelected.IsPickup(
                    date = "${selectedDate.pickupDate}, ${selectedTime.analyticsText()}",
                    modalOptions = selectedDate.timeSlotsList.size,
                    openTimeslots = selectedTime.availableCapacity!!,
                    isSameDay = selectedDate.isSameDay()
                )
            )
        )
    }

    fun sendSelectDateAnalytics(
        selectedDate: DateSlotWrapper,
        itemIndex: Int,
        numberOfTimeSlots: Int
    ) {
        analyticsManager.sendScenarioAnalytics(
            SelectDateScenario(
                component = SelectDateComponent.ReservationsModal,
                homePage = homePage,
                itemIndex = itemIndex + 1,
                fulfillmentMethod = AnalyticsObject.FulfillmentMethod.Pickup,
                totalItems = numberOfTimeSlots,
                isSameDay = selectedDate.isSameDay(),
                existingReservations = numberOfTimeSlots
            )
        )
    }

    fun sendSelectTimeAnalytics(
        selectedDate: DateSlotWrapper,
        selectedTime: TimeSlotWrapper
    ) {
        analyticsManager.sendScenarioAnalytics(
            SelectTimeslotScenario(
                component = componentName,
                homePage = homePage,
                method = SelectTimeslotScenario.FulfillmentMethod.IsPickup,
                date = "${selectedDate.pickupDate}, ${selectedTime.analyticsText()}",
                isSameDay = selectedDate.isSameDay()
            )
        )
    }

    fun sendStartNavigateAnalytics(linkText: String) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                homePage = homePage,
                component = componentName,
                linkName = UsageContext.Custom(linkText.toLowerCase())
            )
        )
    }
}
