/*
 * Reports choosing a fulfillment method and, for a pickup, its date and timeslot details. The
 * caller's component, basketId and method are plain properties that Scenario.parameters never
 * reads. The public fields below turn them into reported items, and any field that ends up null is
 * skipped.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for selecting how and when an order is fulfilled
 *
 * @param component The component the fulfillment was selected in
 * @param homePage The page the fulfillment was selected on
 * @param basketId Id of the cart
 * @param method The fulfillment selected
 */
data class FulfillmentSelectedScenario(
    val component: FulfillmentSelectedComponent,
    @JvmField val homePage: AnalyticsPageName,
    val basketId: String,
    val method: FulfillmentMethodSelected
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("30")
    @JvmField
    val event: EventName.FulfillmentSelected = EventName.FulfillmentSelected
    /**
     * Maps the chosen component to its ComponentName; for example, ReservationsModal gives
     * ComponentName.ReservationsModal.
     */
    @JvmField
    val componentName: ComponentName = component.value
    @JvmField
    val usage: UsageContext.FulfillmentSelected = UsageContext.FulfillmentSelected
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
    @JvmField
    val basket: AnalyticsKey.BasketId = AnalyticsKey.BasketId(basketId)
    /**
     * Reported under "fulfillmentMethod" using the method's own value, so IsPickup yields
     * FulfillmentMethod.Pickup, whose value is "pickup".
     */
    @JvmField
    val fulfillmentMethod: AnalyticsObject.FulfillmentMethod = method.value
    /**
     * These four fields read only from IsPickup and are null for any other method, in which case
     * the report carries none of them. For example, IsPickup(date, modalOptions = 5, openTimeslots
     * = 2, isSameDay = false) gives ModalOptions(5), OpenTimeslots(2) and SameDay(false).
     */
    @JvmField
    val selectedDate: AnalyticsKey.SelectedDate? =
        (method as? FulfillmentMethodSelected.IsPickup)?.let { AnalyticsKey.SelectedDate(it.date) }
    @JvmField
    val modalOptions: AnalyticsKey.ModalOptions? =
        (method as? FulfillmentMethodSelected.IsPickup)?.let { AnalyticsKey.ModalOptions(it.modalOptions) }
    @JvmField
    val openTimeslots: AnalyticsKey.OpenTimeslots? =
        (method as? FulfillmentMethodSelected.IsPickup)?.let { AnalyticsKey.OpenTimeslots(it.openTimeslots) }
    @JvmField
    val sameDay: AnalyticsKey.SameDay? =
        (method as? FulfillmentMethodSelected.IsPickup)?.let { AnalyticsKey.SameDay(it.isSameDay) }
}
