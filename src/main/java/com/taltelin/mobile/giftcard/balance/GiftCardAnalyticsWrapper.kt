package com.taltelin.mobile.giftcard.balance

import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * Sends the gift card balance analytics: screens visited, balances checked and errors shown.
 */
class GiftCardAnalyticsWrapper @Inject constructor(private val taltelinContext: TaltelinContext) {

    fun sendNavigate(usageContext: String, asAction: Boolean) {
        GiftCardNavigateEvent(usageContext, asAction).post()
    }

    fun sendCheckBalanceSuccess(toolValue: String) {
        CheckBalanceSuccessEvent(toolValue).post()
    }

    fun sendCheckBalanceError(errorMessage: String) {
        CheckBalanceErrorEvent(errorMessage).post()
    }
}
