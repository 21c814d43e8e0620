package com.taltelin.mobile.analytics.events.purchasehistory

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Provides `start-navigate` analytics.
 *
 * @param taltelinContext see [TaltelinContext]
 * @param componentName the component name
 * @param usageContext the usage context
 * @param pageName the page name
 */
class NavigateToStoreEvent(
    private val taltelinContext: TaltelinContext,
    private val componentName: String,
    private val usageContext: String,
    private var pageName: String
) : AnalyticsEvent() {

    /**
     * Context data is set before sending so it is in place if post() is later called.
     */
    init {
        putContextData("componentName", componentName)
        putContextData("usageContext", usageContext)
        // Sending happens at construction, so each instance records one start-navigate event
        // regardless of post().
        sendUsageAnalytics()
    }

    /**
     * Sets up the usage analytics payload for the scenario and sends it off to the server.
     */
    private fun sendUsageAnalytics() {
        val taltelinUsageEvent =
            UsageAnalyticsBannerEvent("start-navigate", componentName, usageContext)
        taltelinUsageEvent.addContextData(
            "eventCategory",
            "navigation"
        )
        taltelinUsageEvent.addContextData("pageName", pageName)

        taltelinUsageEvent.sendServerAnalytics(taltelinContext)
    }

    /**
     * @return the component name
     */
    override fun getChannel(): String {
        // The component name doubles as the channel for Adobe posting.
        return componentName
    }

    /**
     * @return the page name
     */
    override fun getState(): String {
        return pageName
    }

    /**
     * Ensures the client is still using App Adobe Analytics before posting
     */
    override fun post() {
        // Without this check the event would post to Adobe even for clients that no longer use it.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }
}
