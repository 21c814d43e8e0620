package com.taltelin.mobile.analytics.events.purchasehistory

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory
import com.taltelin.mobile.context.TaltelinContext

/**
 * Modify order toast analytics event.
 * @property taltelinContext the context used to access the app.
 * @constructor Creates a modify order toast analytics event.
 */
class ModifyOrderToastAnalyticsEvent(private val taltelinContext: TaltelinContext) : AnalyticsEvent() {

    /**
     * Used by the secondary constructor; reassigning it after construction has no effect on what
     * was already sent.
     */
    var usageAnalyticsEventFactory = PurchaseHistoryUsageAnalyticsEventFactory()

    constructor(
        taltelinContext: TaltelinContext,
        scenarioName: String
    ) : this(taltelinContext) {
        // Unknown scenario names send nothing, and the primary constructor alone never sends a
        // usage event.
        when (scenarioName) {
            "display-alert" -> {
                usageAnalyticsEventFactory.buildOrderDetailsViewingModifyOrderToastEvent()
                    .sendServerAnalytics(taltelinContext)
            }
            "order-details-view" -> {
                usageAnalyticsEventFactory.buildOrderDetailsOrderDetailsViewModifyOrderToastEvent()
                    .sendServerAnalytics(taltelinContext)
            }
        }
    }

    /**
     * See Com.taltelin.mobile.analytics.events.AnalyticsEvent#getState
     * @return app:home.
     */
    override fun getState(): String? = "app:home"

    override fun post() {
        // Adobe posting is skipped when the app no longer uses it; the usage event sent at
        // construction is unaffected.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post()
        }
    }
}
