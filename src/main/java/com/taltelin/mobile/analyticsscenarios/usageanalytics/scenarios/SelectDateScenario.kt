package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for selecting a date for pickup, delivery or shipping
 *
 * @param component The component the date was selected in
 * @param homePage The page the date was selected on
 * @param itemIndex Position of the date in the list, starting at 1
 * @param fulfillmentMethod How the order is fulfilled
 * @param totalItems Number of slots to choose from
 * @param isSameDay Whether the date is today
 * @param existingReservations Number of slots shown or held
 */
data class SelectDateScenario(
    val component: SelectDateComponent,
    @JvmField val homePage: AnalyticsPageName,
    val itemIndex: Int,
    @JvmField val fulfillmentMethod: AnalyticsObject.FulfillmentMethod,
    val totalItems: Int,
    val isSameDay: Boolean,
    val existingReservations: Int
) : Scenario {
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("27")
    @JvmField
    val event: EventName.SelectDate = EventName.SelectDate
    @JvmField
    val componentName: ComponentName = component.value
    @JvmField
    val usage: UsageContext.SelectDate = UsageContext.SelectDate
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction(usage.value)
    @JvmField
    val index: AnalyticsKey.ItemIndex = AnalyticsKey.ItemIndex(itemIndex)
    @JvmField
    val total: AnalyticsKey.TotalItems = AnalyticsKey.TotalItems(totalItems)
    @JvmField
    val sameDay: AnalyticsKey.SameDay = AnalyticsKey.SameDay(isSameDay)
    @JvmField
    val reservations: AnalyticsKey.ExistingReservations = AnalyticsKey.ExistingReservations(existingReservations)
}
