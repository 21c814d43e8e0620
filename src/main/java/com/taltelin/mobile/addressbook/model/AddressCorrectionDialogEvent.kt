package com.taltelin.mobile.addressbook.model

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * Records that an address alert was shown. The caller chooses the component name, while the alert
 * type and category are fixed.
 */
class AddressCorrectionDialogEvent(componentName: String, alertMessage: String, pageName: String) :
    UsageAnalyticsBannerEvent(
        DISPLAY_ALERT_EVENT,
        componentName,
        DISPLAY_ALERT
    ) {

    companion object {
        const val DISPLAY_ALERT = "display alert"
        const val ALERTS = "alerts"
        const val ADDRESS_ALERT_TYPE = "address"
        const val DISPLAY_ALERT_EVENT = "display-alert"
    }

    init {
        addContextData("alertMessage", alertMessage)
        addContextData("alertType", ADDRESS_ALERT_TYPE)
        addContextData("eventCategory", ALERTS)
        addContextData("myAction", DISPLAY_ALERT)
        addContextData("pageName", pageName)
    }
}
