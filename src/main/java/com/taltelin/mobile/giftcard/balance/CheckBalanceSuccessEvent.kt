package com.taltelin.mobile.giftcard.balance

import com.taltelin.mobile.analytics.AnalyticsEvent

/**
 * Success analytics for a balance check; toolValue is recorded unchanged as the tool's value.
 */
internal class CheckBalanceSuccessEvent(toolValue: String) : AnalyticsEvent() {

    override fun getAction(): String {
        return "check balance"
    }

    override fun getChannel(): String {
        return "Gift Card"
    }

    override fun getState(): String {
        return "app:giftcardmall"
    }

    init {
        this.putContextData("app.event.primaryCategory", "tool")
        this.putContextData("app.event.eventInfo.eventName", "check-balance")
        this.putContextData("componentName", "gift card balance")
        this.putContextData("usageContext", "check balance")
        this.putContextData("toolValue", toolValue)
    }
}
