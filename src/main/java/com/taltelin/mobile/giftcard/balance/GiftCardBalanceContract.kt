package com.taltelin.mobile.giftcard.balance

import com.taltelin.mobile.components.mvp.AbstractPresenter

/**
 * The gift card balance screen: the form, the card scanner and the balance are its steps.
 */
interface GiftCardBalanceContract {

    interface View {
        fun showForm(cardNumber: String?)
        fun showCapture()
        fun showBalance(cardNumber: String, pin: String)
    }

    abstract class Presenter : AbstractPresenter<View>() {
        abstract fun onStart()
        abstract fun onScanRequested()
        abstract fun onCardScanned(cardNumber: String)
        abstract fun onCheckBalance(cardNumber: String, pin: String)
    }
}
