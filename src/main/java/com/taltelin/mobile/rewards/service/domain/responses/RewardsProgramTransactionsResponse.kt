package com.taltelin.mobile.rewards.service.domain.responses

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction

/**
 * Defaults let the object be built with no arguments, yielding empty strings and an empty
 * transaction list.
 */
public data class RewardsProgramTransactionsResponse(
    /**
     * The date/time of the most recent redemption.
     */
    @Expose
    @SerializedName(LAST_REDEEMED_DATE_TIME)
    val lastRedeemedDateTime: String = "",
    /**
     * The location of the most recent redemption.
     */
    @Expose
    @SerializedName(LAST_REDEEMED_LOCATION)
    val lastRedeemedLocation: String = "",
    /**
     * The transactions for the program.
     */
    @Expose
    @SerializedName(TRANSACTION_DETAILS)
    val transactionDetails: List<RewardsProgramTransaction> = listOf()
) {

    /**
     * Each constant must match the JSON key it binds.
     */
    companion object {
        private const val LAST_REDEEMED_DATE_TIME: String = "lastRedeemedDateTime"
        private const val LAST_REDEEMED_LOCATION: String = "lastRedeemedLocation"
        private const val TRANSACTION_DETAILS: String = "transactionDetails"
    }
}
