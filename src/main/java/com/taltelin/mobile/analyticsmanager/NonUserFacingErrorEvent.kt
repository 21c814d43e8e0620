package com.taltelin.mobile.analyticsmanager

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventUtils
import com.taltelin.mobile.analyticsmanager.domain.TaltelinErrorData
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event to be fired when an error occurs that is not user facing.
 */
class NonUserFacingErrorEvent(
        private val taltelinContext: TaltelinContext,
        errorEndPoint: String,
        failedCorrelationId: String?,
        private val responseCode: Int,
        errorCategory: String
) : AnalyticsEvent() {

    /**
     * All reporting runs in the constructor: creating an instance sends the usage-analytics event
     * at once, before post() is ever called.
     */
    init {
        // The description, event name and action getters are read here, so they must depend only
        // on responseCode, which is already set at this point.
        val l1Value = ErrorEventUtils.buildL1Value(errorCategory, description, errorEndPoint, responseCode)
        putContextData("app.event.primaryCategory", "error")
        putContextData("app.event.eventInfo.eventName", eventName)
        putContextData("l1", l1Value)

        val commonErrorData = TaltelinErrorData(errorCategory, description, errorEndPoint, responseCode.toString())
        // The banner event takes empty strings for its second and third arguments, and its
        // failedCorrelationId may be null.
        with(UsageAnalyticsBannerEvent(eventName, "", "")) {
            addContextData("failedCorrelationId", failedCorrelationId)
            addContextData("eventCategory", "error")
            addContextData("myAction", action)
            addContextData("errors", listOf(commonErrorData))
            send(taltelinContext)
        }
    }

    /**
     * A response code of -1 marks a missing network connection. Any other code, including 0,
     * counts as a service error.
     */
    override fun getAction() = if (responseCode == -1) "network connection error" else "non customer facing service error"

    private val description
        get() = if (responseCode == -1) "no network connection" else "returned from service"

    private val eventName
        get() = if (responseCode == -1) "network-connection-error" else "non-customer-facing-service-error"

    /**
     * Posting through the legacy pipeline is gated on that check, while the usage event in init is
     * always sent.
     */
    override fun post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }
}
