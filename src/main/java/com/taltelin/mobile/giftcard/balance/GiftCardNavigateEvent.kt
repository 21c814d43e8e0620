package com.taltelin.mobile.giftcard.balance

import com.taltelin.mobile.analytics.AnalyticsEvent

/**
 * A page navigation event; with asAction false no action is reported and only context data is
 * sent.
 */
internal class GiftCardNavigateEvent(
    val usageContext: String,
    val asAction: Boolean
) : AnalyticsEvent() {

    override fun getAction(): String? {
        // A null action marks this as a state-only event rather than a user action.
        return if (asAction) usageContext else null
    }

    override fun getChannel(): String {
        return "check balance"
    }

    override fun getState(): String {
        return "app:giftcardmall"
    }

    init {
        this.putContextData("componentName", "gift card balance")
        this.putContextData("usageContext", usageContext)
    }
}
