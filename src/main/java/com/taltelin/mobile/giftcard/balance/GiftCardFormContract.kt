/*
 * Couples the card form view with its presenter. The view reports every input change and the
 * button click, and the presenter answers by enabling the button, toggling the number error or
 * asking the view to check the balance.
 */
package com.taltelin.mobile.giftcard.balance

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * The card number and PIN form.
 */
interface GiftCardFormContract {

    interface View {
        fun setCheckBalanceEnabled(enabled: Boolean)
        fun showCardNumberError(show: Boolean)
        fun checkBalance(cardNumber: String, pin: String)
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun onInputChanged(cardNumber: String, pin: String)
        abstract fun onCheckBalanceClicked(cardNumber: String, pin: String)
    }
}
