package com.taltelin.mobile.analytics.events.registration

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.registration.RegistrationUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event to fire when sign in is selected in the registration flow.
 */
class RegistrationSignInEvent(
    val taltelinContext: TaltelinContext,
    val pageName: String
) : AnalyticsEvent() {

    init {
        putContextData(
            "app.event.primaryCategory",
            "navigation"
        )
        putContextData(
            "app.event.eventInfo.eventName",
            "sign-in-start"
        )

        putContextData(
            "componentName",
            "create account"
        )
        putContextData(
            "usageContext",
            "sign in"
        )
        // Although this is sign in, it is built with the rewards navigation factory method and
        // reports the caller's page as its state.
        RegistrationUsageAnalyticsEventFactory.buildRegistrationRewardsNavigationEvent(
            getState(),
            "navigation",
            "sign-in-start",
            "create account",
            "sign in"
        ).send(taltelinContext)
    }

    /**
     * The state comes from the constructor argument, so the same event can fire on more than one
     * registration page.
     */
    override fun getState(): String {
        return pageName
    }
}
