package com.taltelin.mobile.analytics.events.instore

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Creating an instance sends the server-side usage event at once; post() only covers the Adobe
 * path.
 */
class InStoreDisplayAlertEvent(
    private val taltelinContext: TaltelinContext,
    private val pageName: String,
    componentName: String,
    private val alertMessage: String,
    private val alertType: String,
) : AnalyticsEvent() {

    /**
     * pageName is a constructor property, so it is already set when init reads state.
     */
    override fun getState(): String? = pageName

    override fun getAction(): String? = InStoreAnalyticsValueConstants.IN_STORE_DISPLAY_ALERT_CONTEXT

    init {
        putContextData("app.event.primaryCategory", InStoreAnalyticsValueConstants.IN_STORE_DISPLAY_ALERT_EVENT_CATEGORY)
        putContextData("app.event.eventInfo.eventName", InStoreAnalyticsValueConstants.IN_STORE_DISPLAY_ALERT_EVENT_NAME)
        putContextData("usageContext", InStoreAnalyticsValueConstants.IN_STORE_DISPLAY_ALERT_CONTEXT)

        // The banner event goes out through sendServerAnalytics regardless of the Adobe check in
        // post().
        UsageAnalyticsBannerEvent(
            InStoreAnalyticsValueConstants.IN_STORE_DISPLAY_ALERT_EVENT_NAME,
            componentName,
            InStoreAnalyticsValueConstants.IN_STORE_DISPLAY_ALERT_CONTEXT,
        )
            .addContextData("alertMessage", alertMessage)
            .addContextData("alertType", alertType)
            .addContextData("eventCategory", InStoreAnalyticsValueConstants.IN_STORE_DISPLAY_ALERT_EVENT_CATEGORY)
            .addContextData("myAction", action)
            .addContextData("pageName", state)
            .sendServerAnalytics(taltelinContext)
    }

    /**
     * Initiate the [InStoreDisplayAlertEvent] using Adobe Analytics SDK.
     */
    override fun post() {
        // Adobe posting is skipped unless the app still uses it; the server event from init has
        // already gone out either way.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }
}
