package com.taltelin.mobile.rewards.viewmodel

import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramTransaction

/**
 * The current view
 */
sealed class LoyaltyRewardsView {

    /**
     * Loyalty number entry view
     */
    object LoginView : LoyaltyRewardsView()

    /**
     * Create a rewards number view
     */
    object CreateLoyaltyView : LoyaltyRewardsView()

    /**
     * Welcome view when visiting for the first time
     */
    object WelcomeView : LoyaltyRewardsView()

    /**
     * Main rewards earning and transaction summary view
     */
    object MainView : LoyaltyRewardsView()

    /**
     * About the rewards program view
     */
    object AboutView : LoyaltyRewardsView()

    /**
     * Month view of rewards data
     *
     * @param isPrimaryMonth Should the month view display data for the primary rewards number?
     */
    data class MonthView(val isPrimaryMonth: Boolean) : LoyaltyRewardsView()

    /**
     * Transactions view
     *
     * @param transactionCollection Which number's transactions to view
     */
    data class ViewTransactions(val transactionCollection: TransactionCollection) :
        LoyaltyRewardsView()

    /**
     * View specific transaction details
     *
     * @param transaction Transaction to view
     */
    data class ViewTransactionDetail(val transaction: RewardsProgramTransaction) :
        LoyaltyRewardsView()
}
