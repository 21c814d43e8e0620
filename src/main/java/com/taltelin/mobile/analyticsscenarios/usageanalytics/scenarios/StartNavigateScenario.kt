package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Scenario for the user following a link or button to another screen
 *
 * @param pageName The page the user navigated from
 * @param component The component the link is in
 * @param context What the link was, e.g. its text
 * @param associatedContext The action the link belongs to, if it is not the link itself
 */
data class StartNavigateScenario(
    @JvmField val pageName: AnalyticsPageName,
    @JvmField val component: ComponentName,
    @JvmField val context: UsageContext,
    val associatedContext: UsageContext? = null
) : Scenario {

    /**
     * Same scenario, named as the reservation modal names it: its home page, component and the
     * link that was followed.
     */
    constructor(
        homePage: AnalyticsPageName,
        component: ComponentName,
        linkName: UsageContext.Custom
    ) : this(pageName = homePage, component = component, context = linkName)

    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("23")
    @JvmField
    val event: EventName.StartNavigate = EventName.StartNavigate

    // The action is the associated context when one is given, else the link itself
    @JvmField
    val myAction: AnalyticsKey.MyAction = AnalyticsKey.MyAction((associatedContext ?: context).value)
}
