package com.taltelin.mobile.analytics.events.registration

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.registration.RegistrationUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event to fire when a user selects a card option in the registration flow.
 */
class RegistrationAddCardEvent(
    val taltelinContext: TaltelinContext,
    val pageName: String,
    val cardType: String
) : AnalyticsEvent() {

    /**
     * Context data and the factory call use the same category, event name, component and usage
     * strings; change them together.
     */
    init {
        putContextData("app.event.primaryCategory", "accounts")
        putContextData("app.event.eventInfo.eventName", "create-account-step3")

        putContextData(
            "componentName",
            "create account"
        )
        putContextData(
            "usageContext",
            "create account step3"
        )
        putContextData(
            "cardType",
            cardType
        )
        // getState() returns pageName, so the page reported depends on the caller and is not a
        // fixed step.
        val registrationUsageEvent =
            RegistrationUsageAnalyticsEventFactory.buildRegistrationAddCardEvent(
                getState(),
                "accounts",
                "create-account-step3",
                "create account",
                "create account step3",
                cardType
            )

        registrationUsageEvent.send(taltelinContext)
    }

    /**
     * pageName is set before init runs, so the init block reads the value from the caller.
     */
    override fun getState(): String {
        return pageName
    }
}
