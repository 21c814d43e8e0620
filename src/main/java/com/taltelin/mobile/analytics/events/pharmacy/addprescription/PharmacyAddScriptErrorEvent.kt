package com.taltelin.mobile.analytics.events.pharmacy.addprescription

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Analytics event for errors in PharmacyAddScript.
 */
class PharmacyAddScriptErrorEvent(
    val taltelinContext: TaltelinContext,
    eventName: String,
    componentName: String,
    errorMSG: String
) : AnalyticsEvent() {

    override fun getAnalyticsConfig(): Int {
        return 1
    }

    override fun getAction(): String? {
        return "error"
    }

    init {
        putContextData("app.event.primaryCategory", "error")
        putContextData("eventName", eventName)
        putContextData("app.event.eventInfo.eventName", "log-error")
        putContextData("componentName", componentName)
        putContextData("errorMessage", errorMSG)
        putContextData("errorName", "addscript error")
        putContextData("usageContext", "log error")

        // This first banner event uses the error message as its usage context, unlike the server
        // event below.
        UsageAnalyticsBannerEvent(eventName, componentName, errorMSG).send(taltelinContext)

        val addScriptErrorAnalytics = PharmacyAddScriptAnalytics.buildAddScriptErrorEvent(
            eventCategory = "error",
            scenarioName = "log-error",
            componentName = componentName,
            usageContext = "log error",
            errorMsg = errorMSG,
            errorName = "addscript error",
            myAction = action
        )
        // Both usage events are sent from init, whether or not post() forwards to Adobe.
        addScriptErrorAnalytics.sendServerAnalytics(taltelinContext)
    }

    /**
     * Posts to Adobe only while the context still uses app Adobe analytics.
     */
    override fun post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }
}
