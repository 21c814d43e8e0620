package com.taltelin.mobile.analytics.events.checkout.thirdpartyauthorization

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

class ResendCodeEvent(taltelinContext: TaltelinContext) : AnalyticsEvent() {

    override fun getAction(): String = SEND_EMAIL

    // ===========================
    // ANALYTICS STATE
    // ===========================
    override fun getState(): String = "app:checkout:clicklist:instacart-account"

    /**
     * The constructor both records the context data and sends the server-side usage event, so each
     * new instance reports once on creation, whether or not post() is later called.
     */
    init {
     putContextData("app.event.primaryCategory", "tool")
        putContextData("app.event.eventInfo.eventName", SEND_EMAIL_EVENT)
        putContextData("componentName", "instacart account")
        putContextData("usageContext", SEND_EMAIL)

        sendUsageAnalytics(taltelinContext)
    }


    /**
     * Reading action and state here, during construction, works because both getters return
     * constants and depend on no field set later.
     */
    private fun sendUsageAnalytics(taltelinContext: TaltelinContext) {
        val event = UsageAnalyticsBannerEvent(
            SEND_EMAIL_EVENT,
            "instacart account",
            SEND_EMAIL
        )
        event.addContextData("eventCategory", "tool")
        event.addContextData("myAction", action)
        event.addContextData("pageName", state)
        event.send(taltelinContext)
    }


    // ===========================
    // COMPANION
    // ===========================
    companion object {
        /**
         * Spaced wording is the usage context and action; the hyphenated form is the event name.
         */
        private const val SEND_EMAIL = "send email"
        private const val SEND_EMAIL_EVENT = "send-email"
    }
}
