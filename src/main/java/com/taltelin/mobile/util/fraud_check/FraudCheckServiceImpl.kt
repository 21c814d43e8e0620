package com.taltelin.mobile.util.fraud_check

import com.taltelin.mobile.context.TaltelinContext

import javax.inject.Inject

/**
 * Implementation of the [FraudCheckService].
 */
class FraudCheckServiceImpl @Inject constructor(
        val taltelinContext: TaltelinContext) : FraudCheckService {

    /**
     * Starts the intent service from the application context, so the work runs off the caller's
     * thread.
     */
    override fun syncLogConfig() {
        taltelinContext.applicationContext.run {
            startService(InAuthIntentService.buildIntentForSyncLogConfig(this))
        }
    }

    /**
     * Hands the order ID to the intent service; the check itself happens on a background thread.
     */
    override fun inauth(orderId: String) {
        taltelinContext.applicationContext.run {
            startService(InAuthIntentService.buildIntentForSendLogs(orderId, this))
        }
    }
}
