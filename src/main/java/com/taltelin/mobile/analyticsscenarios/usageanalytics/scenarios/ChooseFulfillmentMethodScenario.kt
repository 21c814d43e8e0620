package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for choosing a fulfillment method
 */
data class ChooseFulfillmentMethodScenario(
    @JvmField val componentName: ComponentName,
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val fulfillmentMethod: AnalyticsObject.FulfillmentMethod
): Scenario {
    /**
     * Declared in the body, not the constructor, so these fixed values stay out of equals,
     * hashCode, copy and toString.
     */
    @JvmField val version = AnalyticsKey.ScenarioVersion("26")
    @JvmField val event = EventName.ChooseFulfillmentMethod
    @JvmField val usage = UsageContext.ChooseFulfillmentMethod
    /**
     * Takes its text from the usage context, so changing UsageContext.ChooseFulfillmentMethod
     * changes this action too.
     */
    @JvmField val myAction = AnalyticsKey.MyAction(usage.value)
}
