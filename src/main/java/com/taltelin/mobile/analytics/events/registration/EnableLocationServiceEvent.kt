package com.taltelin.mobile.analytics.events.registration

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.createaccount.CreateAccountUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event to fire when the user goes to settings from the enable location dialog in the create
 * account flow.
 */
class EnableLocationServiceEvent(val taltelinContext: TaltelinContext) : AnalyticsEvent() {

    init {
        putContextData(
            "componentName",
            "enable location dialog"
        )
        putContextData(
            "usageContext",
            "settings"
        )
        // Passes getState() from within init; this works because the override returns a constant
        // and reads no constructor state.
        CreateAccountUsageAnalyticsEventFactory.buildEnableLocationService(
            "navigation",
            "start-navigate",
            "enable location dialog",
            "settings",
            "settings",
            getState()
        ).send(taltelinContext)
    }

    /**
     * Matches the usage context, which is also given to the factory twice.
     */
    override fun getAction(): String {
        return "settings"
    }

    override fun getState(): String {
        return "app:account:create:step2"
    }
}
