package com.taltelin.mobile.analytics.events.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Analytic for when an alcohol item is removed from a cart
 */
class RemoveAlcoholEvent(
    private val taltelinContext: TaltelinContext,
    private val componentName: String,
    private val usageContext: String,
    private val pageName: String
) : AnalyticsEvent() {

    /**
     * Creating this event also sends the usage analytics event immediately.
     */
    init {
        putContextData("app.event.eventInfo.eventName", REMOVE_ALCOHOL_EVENT)
        putContextData("componentName", componentName)
        putContextData("usageContext", usageContext)
        sendUsageAnalyticsEvent()
    }

    /**
     * The action is lowercased here while the usage analytics event carries usageContext unchanged
     * as myAction.
     */
    override fun getAction(): String = usageContext.toLowerCase()

    override fun getState(): String = pageName

    private fun sendUsageAnalyticsEvent() {
        // The same name, component and context are reused so both analytics paths report matching
        // values.
        UsageAnalyticsBannerEvent(REMOVE_ALCOHOL_EVENT, componentName, usageContext).apply {
            addContextData("myAction", usageContext)
            addContextData("pageName", pageName)
            send(taltelinContext)
        }
    }

    companion object {
        const val REMOVE_ALCOHOL_EVENT = "remove-alcohol"
    }
}
