package com.taltelin.mobile.util.fraud_check

/**
 * An interface for services that perform fraud checks on submitted orders.
 */
interface FraudCheckService {

    /**
     * Triggers an inauth and gives it the associated order ID for checking.
     *
     * @param orderId ID for the order that is being checked.
     */
    fun inauth(orderId: String)

    /**
     * Asks the implementation to refresh the fraud-check log configuration; takes no order ID.
     */
    fun syncLogConfig();
}
