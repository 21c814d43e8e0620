package com.taltelin.mobile.analytics.events.registration

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.createaccount.CreateAccountUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * The event to fire when the user completes the create account flow.
 */
class CreateAccountCompleteEvent(
    val taltelinContext: TaltelinContext,
    val advertisingOptInFlag: Boolean,
    val emailOptInFlag: Boolean,
    val cardType: String
) : AnalyticsEvent() {

    init {
        putContextData("app.event.primaryCategory", "accounts")
        putContextData("app.event.eventInfo.eventName", "account-created")

        putContextData(
            "componentName",
            "create account"
        )
        putContextData(
            "usageContext",
            "account created"
        )
        putContextData(
            "emailOptInFlag",
            emailOptInFlag
        )
        putContextData(
            "advertisingOptInFlag",
            advertisingOptInFlag
        )
        putContextData(
            "cardType",
            cardType
        )
        // The server event is sent from the constructor, so building this object reports the
        // completion at once; build one instance per completed flow.
        CreateAccountUsageAnalyticsEventFactory.buildCreateAccountComplete(
            "accounts",
            "account-created",
            "create account",
            "account created",
            "app:account:create:step4",
            emailOptInFlag,
            advertisingOptInFlag,
            cardType
        ).send(taltelinContext)
    }

    /**
     * The state string must match the page name passed to the factory call above so both reports
     * name the same step.
     */
    override fun getState(): String {
        return "app:account:create:step4"
    }
}
