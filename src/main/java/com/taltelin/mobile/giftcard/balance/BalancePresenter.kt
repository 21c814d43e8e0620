/*
 * Shows the spinner and asks GiftCards for the balance. In both outcomes it sends an analytics
 * event first, then hides the spinner before showing the balance or the error. The view is read
 * through a nullable reference when the callback runs, so if it is null then, nothing changes on
 * screen but the analytics event is still sent.
 */
package com.taltelin.mobile.giftcard.balance

import javax.inject.Inject

/**
 * Loads the balance of the card and tells the view and the analytics how it went.
 */
class BalancePresenter @Inject constructor(
    private val giftCards: GiftCards,
    private val giftCardAnalyticsWrapper: GiftCardAnalyticsWrapper
) : BalanceContract.Presenter() {

    override fun loadBalance(cardNumber: String, pin: String) {
        view?.showLoading(true)
        giftCards.checkBalance(cardNumber, pin, object : GiftCards.BalanceCallback {
            override fun onBalance(cardNumber: String, balance: Double) {
                giftCardAnalyticsWrapper.sendCheckBalanceSuccess("gift card balance")
                view?.showLoading(false)
                view?.showBalance(cardNumber, balance)
            }

            override fun onError(message: String) {
                giftCardAnalyticsWrapper.sendCheckBalanceError(message)
                view?.showLoading(false)
                view?.showError(message)
            }
        })
    }
}
