package com.taltelin.mobile.analytics.events.pharmacy.addprescription

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event to be recorded on submit prescription.
 *
 * @param componentName the form or page name
 * @param analytics data needed for add script workflow analytics
 */
class PharmacyAddScriptSubmitEvent(
    val taltelinContext: TaltelinContext,
    val componentName: String,
    val analytics: PharmacyAddScriptAnalytics
) :
    AnalyticsEvent() {

    /**
     * Returns the same config value as every other pharmacy event here; the meaning of the number
     * is defined by the base class.
     */
    override fun getAnalyticsConfig(): Int = 1

    /**
     * Matches the "pageName" context value, so the two should change together.
     */
    override fun getState(): String = "app:pharmacy:add-script"

    /**
     * The banner event is sent from the constructor, so creating this object records the usage
     * event even if it is never posted.
     */
    init {
        putContextData("eventCategory", "pharmacy")
        putContextData("eventName", "addascript-submit")
        putContextData("componentName", componentName)
        putContextData("usageContext", "addascript submit")
        putContextData("pageName", "app:pharmacy:add-script")
        putContextData("patientType", analytics.getPatientType())
        putContextData("orderType", analytics.getOrderType())
        // Products are formatted for the Adobe side with this event code, while the banner event
        // below gets the separate "productsForEcho" form.
        putContextData("products", analytics.getProductsForAdobe("event509"))
        putContextData("easyOpenLids", analytics.getEasyOpenLids())
        putContextData("pharmacyType", analytics.getPharmacyType())

        // Mirrors the Adobe keys but sends "product" rather than "products", so downstream reports
        // must match each key separately.
        UsageAnalyticsBannerEvent(
            "addascript-submit",
            componentName,
            "addascript submit"
        ).addContextData("eventCategory", "pharmacy")
                .addContextData("pageName", "app:pharmacy:add-script")
                .addContextData("patientType", analytics.getPatientType())
                .addContextData("orderType", analytics.getOrderType())
                .addContextData("product", analytics.getProductsForEcho())
                .addContextData("easyOpenLids", analytics.getEasyOpenLids())
                .addContextData("pharmacyType", analytics.getPharmacyType())
                .send(taltelinContext)
    }
}
