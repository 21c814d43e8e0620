package com.taltelin.mobile.analytics.events.signin

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import java.util.Locale

/**
 * App usage analytics for user responses to Google Sign in Alerts
 */
class GoogleSignInAlertEvent (
    componentName: String,
    alertMessage: String,
    pageName: String
) : UsageAnalyticsBannerEvent (
    DISPLAY_ALERT_EVENT,
    componentName,
    DISPLAY_ALERT
) {
    init {
        addContextData("alertType", ACCOUNT_ALERT_TYPE)
        // Lowercased and stripped of commas, so "Sign in failed, try again" becomes "sign in
        // failed try again".
        addContextData("alertMessage", alertMessage.lowercase(Locale.getDefault()).replace(",", ""))
        addContextData("myAction", DISPLAY_ALERT)
        addContextData("pageName", pageName)
    }

    /**
     * These constants are shared by the event type, action and alert type, so changing one changes
     * every alert event.
     */
    companion object {
        const val DISPLAY_ALERT = "display alert"
        const val DISPLAY_ALERT_EVENT = "display-alert"
        const val ACCOUNT_ALERT_TYPE = "account"
    }
}
