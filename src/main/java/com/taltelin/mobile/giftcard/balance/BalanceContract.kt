/*
 * Pairs the balance view, which shows loading, a card's balance or an error, with a presenter that
 * loads a balance from a card number and PIN.
 */
package com.taltelin.mobile.giftcard.balance

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * The balance of one card.
 */
interface BalanceContract {

    interface View {
        fun showLoading(show: Boolean)
        fun showBalance(cardNumber: String, balance: Double)
        fun showError(message: String)
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun loadBalance(cardNumber: String, pin: String)
    }
}
