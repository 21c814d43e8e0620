package com.taltelin.mobile.rewards.viewmodel

/**
 * Transaction viewables type
 */
enum class TransactionCollection {

    /**
     * All transactions view
     */
    ALL,

    /**
     * Primary number view
     */
    PRIMARY,

    /**
     * Secondary number view
     */
    SECONDARY
}
