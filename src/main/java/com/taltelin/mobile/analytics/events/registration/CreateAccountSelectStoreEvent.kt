package com.taltelin.mobile.analytics.events.registration

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.createaccount.CreateAccountUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event to fire when the user selects a store and confirms in the create account flow.
 */
class CreateAccountSelectStoreEvent(
    val taltelinContext: TaltelinContext,
    storeAmenities: String
) : AnalyticsEvent() {

    init {
        putContextData("app.event.primaryCategory", "accounts")
        putContextData("app.event.eventInfo.eventName", "create-account-step2")

        putContextData(
            "componentName",
            "create account"
        )
        putContextData(
            "usageContext",
            "create account step2"
        )
        putContextData(
            "storeAmenities",
            storeAmenities
        )
        // This event goes out through sendServerAnalytics, not send as most events here do; keep
        // that call if the channel matters.
        CreateAccountUsageAnalyticsEventFactory.buildCreateAccountSelectStore(
            "accounts",
            "create-account-step2",
            "create account",
            "create account step2",
            "app:account:create:step2",
            storeAmenities
        ).sendServerAnalytics(taltelinContext)
    }

    /**
     * Matches the page name given to the factory, and the other step two store events report the
     * same state.
     */
    override fun getState(): String {
        return "app:account:create:step2"
    }
}
