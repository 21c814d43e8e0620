package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

import kotlin.jvm.JvmField

// Scenario 33 - Sign In
data class SignInScenario(
    @JvmField val pageName: AnalyticsPageName,
    val componentName: SignInComponent
) : Scenario {
    /**
     * The scenario version is fixed at "33". It sits outside the constructor, so equality compares
     * only pageName and componentName.
     */
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("33")
    @JvmField
    val event: EventName.SignIn = EventName.SignIn

    /**
     * This unwraps the chosen SignInComponent into its plain ComponentName. Callers pass the
     * sealed type, so arbitrary components cannot reach this field.
     */
    @JvmField
    val component: ComponentName = componentName.component

    @JvmField
    val usage: UsageContext.SignIn = UsageContext.SignIn
}
