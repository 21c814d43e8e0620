package com.taltelin.mobile.analytics.events.registration

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.registration.RegistrationUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event fired when scan plus card is selected
 */
class RegistrationScanPlusCardEvent(val taltelinContext: TaltelinContext) : AnalyticsEvent() {
    init {
        putContextData("app.event.primaryCategory", "tool")
        putContextData("app.event.eventInfo.eventName", "scan-item")

        putContextData(
            "componentName",
            "create account"
        )
        putContextData(
            "usageContext",
            "scan item"
        )

        // getState() and getAction() are overrides that return constants, so calling them during
        // construction is fine.
        val event = RegistrationUsageAnalyticsEventFactory.buildRegistrationScanPlusCardEvent(
            getState(),
            "tool",
            "scan-item",
            "create account",
            "scan item",
            getAction()
        )
        event.send(taltelinContext)
    }

    /**
     * The action text must match the usage context set above.
     */
    override fun getAction(): String {
        return "scan item"
    }

    override fun getState(): String {
        return "app:account:create:plus-card"
    }
}
