package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for selecting a timeslot
 *
 * @param component The component the timeslot was selected in
 * @param homePage The page the timeslot was selected on
 * @param method How the order is fulfilled in that timeslot
 * @param date The date and time selected
 * @param isSameDay Whether the date is today
 */
data class SelectTimeslotScenario(
    @JvmField val component: ComponentName,
    @JvmField val homePage: AnalyticsPageName,
    val method: FulfillmentMethod,
    val date: String,
    val isSameDay: Boolean
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("29")
    @JvmField
    val event: EventName.SelectTimeslot = EventName.SelectTimeslot
    @JvmField
    val usage: UsageContext.SelectTimeslot = UsageContext.SelectTimeslot
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
    @JvmField
    val fulfillmentMethod: AnalyticsObject.FulfillmentMethod = method.value
    @JvmField
    val selectedDate: AnalyticsKey.SelectedDate = AnalyticsKey.SelectedDate(date)
    @JvmField
    val sameDay: AnalyticsKey.SameDay = AnalyticsKey.SameDay(isSameDay)

    /**
     * The fulfillment methods a timeslot can be selected for
     */
    sealed class FulfillmentMethod(val value: AnalyticsObject.FulfillmentMethod) {
        object IsPickup : FulfillmentMethod(AnalyticsObject.FulfillmentMethod.Pickup)
    }
}
