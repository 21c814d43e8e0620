package com.taltelin.mobile.checkout.ui.schedule.analytics

import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectDateComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectDateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * Sends the analytics events of the scheduling step of checkout
 */
class SchedulingAnalyticsManager @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val clickListCheckout: ClickListCheckout,
    private val analyticsManager: AnalyticsManager
){

    /**
     * Sends the navigation event for viewing more time slots
     */
    fun fireViewMoreTimesEvent() {
        // The context label is read from a string resource at send time, so it follows the app's
        // locale.
        analyticsManager.sendScenarioAnalytics(StartNavigateScenario(
            pageName = getPageName(),
            component = ComponentName.CheckoutStep1,
            context = UsageContext.Custom(taltelinContext.applicationContext.getString(R.string.time_slots_more_times))
        ))
    }

    /**
     * Sends the date selection with its position, the slot counts and whether the order is same
     * day, along with the page and fulfillment method.
     */
    fun fireDateSelectedEvent(index: Int,
                              slotsAvailable: Int,
                              visibleSlots: Int) {
        analyticsManager.sendScenarioAnalytics(
            SelectDateScenario(
                SelectDateComponent.CheckoutStep1,
                getPageName(),
                index,
                getFulfillmentMethod(),
                slotsAvailable,
                clickListCheckout.isSameDayOrder(),
                visibleSlots))
    }

    private fun getPageName(): AnalyticsPageName {
        // The page name follows the fulfillment type, so one event class serves shipping, delivery
        // and pickup screens.
        return when(clickListCheckout.getFulfillmentType()){
            FulfillmentType.SHIP_TO_HOME -> AnalyticsPageName.Checkout.ShipFulfillment
            FulfillmentType.HOME_DELIVERY -> AnalyticsPageName.Checkout.DeliveryFulfillment
            FulfillmentType.ELVETRO -> AnalyticsPageName.Checkout.PickupFulfillment
            // A checkout with no fulfillment type set makes this throw, so both analytics events
            // must only fire after the type is chosen.
            null -> throw IllegalStateException("Unknown FulfillmentType")
        }
    }

    private fun getFulfillmentMethod(): AnalyticsObject.FulfillmentMethod {
        return when(clickListCheckout.getFulfillmentType()){
            FulfillmentType.SHIP_TO_HOME -> AnalyticsObject.FulfillmentMethod.Shipping
            FulfillmentType.HOME_DELIVERY -> AnalyticsObject.FulfillmentMethod.Delivery
            FulfillmentType.ELVETRO -> AnalyticsObject.FulfillmentMethod.Pickup
            // Kept in step with getPageName: a new FulfillmentType needs a branch in both when
            // blocks, or the code stops compiling.
            null -> throw IllegalStateException("Unknown FulfillmentType")
        }
    }
}
