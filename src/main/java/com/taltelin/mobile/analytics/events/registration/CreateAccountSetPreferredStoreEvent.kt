package com.taltelin.mobile.analytics.events.registration

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.createaccount.CreateAccountUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event to fire when the user updates their preferred store in the create account flow.
 */
class CreateAccountSetPreferredStoreEvent(
    val taltelinContext: TaltelinContext,
    val itemIndex: Int,
    val divisionAndStoreNumber: String
) : AnalyticsEvent() {

    init {
        putContextData("app.event.primaryCategory", "store locator")
        putContextData("app.event.eventInfo.eventName", "select-store")

        putContextData(
            "componentName",
            "create account"
        )
        // Context data reports the position one-based; -1 means no position
        if (itemIndex != -1) {
            putContextData(
                "itemIndex",
                itemIndex + 1
            )
        }
        putContextData(
            "storeChangeType",
            "preferred"
        )
        putContextData(
            "storeNumber",
            divisionAndStoreNumber
        )
        putContextData(
            "usageContext",
            "update preferred store"
        )
        // The factory gets the raw zero-based index, and -1 when there is no position, while the
        // context data above holds the one-based value.
        CreateAccountUsageAnalyticsEventFactory.buildCreateAccountUpdatePreferredStore(
            "store locator",
            "select-store",
            "create account",
            "update preferred store",
            "app:account:create:step2",
            "update preferred store",
            itemIndex,
            divisionAndStoreNumber,
            "preferred"
        ).send(taltelinContext)
    }

    /**
     * Must match the usage context string passed twice to the factory call.
     */
    override fun getAction(): String {
        return "update preferred store"
    }

    override fun getState(): String {
        return "app:account:create:step2"
    }
}
