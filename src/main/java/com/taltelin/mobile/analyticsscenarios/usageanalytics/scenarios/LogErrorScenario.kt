package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.AnalyticsKey
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

import kotlin.jvm.JvmField

// Scenario 43 - LogError Event
data class LogErrorScenario(
    val isServiceError: Boolean,
    @JvmField val pageName: AnalyticsPageName? = null,
    @JvmField val componentName: ComponentName? = null,
    val errorMessage: String,
    @JvmField val errorName: AnalyticsObject.ErrorNames,
    val errorServiceURL: String? = null
) : Scenario {
    /**
     * The scenario version is fixed at "43" for both service errors and log errors. As a body
     * property it takes no part in data-class equals, hashCode or toString.
     */
    @JvmField
    val version: AnalyticsKey.ScenarioVersion = AnalyticsKey.ScenarioVersion("43")
    /**
     * The event is derived from isServiceError when the object is built, so copy(isServiceError =
     * ...) recomputes it.
     */
    @JvmField
    val event: EventName = when(isServiceError) {
        true -> EventName.ServiceError
        false -> EventName.LogError
    }
    // Service errors carry no usage context
    @JvmField
    val usage: UsageContext.LogError? = when(isServiceError) {
        true -> null
        false -> UsageContext.LogError
    }

    /**
     * This is always the Error usage value, even for service errors whose usage is null.
     */
    @JvmField
    val myAction = AnalyticsKey.MyAction(UsageContext.Error.value)

    // Error Message
    @JvmField
    val message: AnalyticsKey.ErrorMessage = AnalyticsKey.ErrorMessage(errorMessage)

    // Error Content (URL)
    @JvmField
    val serviceUrl: AnalyticsKey.ErrorServiceURL = AnalyticsKey.ErrorServiceURL(errorServiceURL)
}
