package com.taltelin.mobile.analytics.events.pharmacy.addprescription

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Analytics event for start of PharmacyAddScript.
 */
class PharmacyAddScriptStartEvent(
    taltelinContext: TaltelinContext,
    componentName: String,
    analytics: PharmacyAddScriptAnalytics
) : AnalyticsEvent() {

    override fun getAnalyticsConfig(): Int {
        return 1
    }

    override fun getState(): String? {
        return "app:pharmacy:add-script"
    }

    init {
        putContextData("eventCategory", "pharmacy")
        putContextData("eventName", "addascript-start")
        putContextData("componentName", componentName)
        putContextData("usageContext", "addascript start")
        putContextData("pageName", "app:pharmacy:add-script")
        // The identity is worked out separately for Adobe context data and for the banner event
        // below; both come from the same model, so they match.
        putContextData("patientIdentity", analytics.getPatientIdentity())

        // Sent during construction, so merely creating this event records the start.
        UsageAnalyticsBannerEvent("addascript-start", componentName, "addascript start").apply {
            addContextData("eventCategory", "pharmacy")
            addContextData("pageName", "app:pharmacy:add-script")
            addContextData("patientIdentity", analytics.getPatientIdentity())
        }.send(taltelinContext)
    }
}
