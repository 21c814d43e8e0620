package com.taltelin.mobile.giftcard.balance

import com.taltelin.mobile.analytics.AnalyticsEvent

/**
 * Error analytics for a failed balance check; errorMessage is recorded as given, with no trimming
 * or empty check.
 */
internal class CheckBalanceErrorEvent(errorMessage: String) : AnalyticsEvent() {

    override fun getAction(): String {
        return "error"
    }

    override fun getChannel(): String {
        return "Gift Card"
    }

    override fun getState(): String {
        return "app:giftcardmall"
    }

    /**
     * Runs after the constructor, so errorMessage is already set when the context data is added.
     */
    init {
        this.putContextData("app.event.primaryCategory", "error")
        this.putContextData("app.event.eventInfo.eventName", "log-error")
        this.putContextData("componentName", "gift card balance")
        this.putContextData("usageContext", "log error")
        this.putContextData("errorName", "gift card balance")
        this.putContextData("errorMessage", errorMessage)
    }
}
