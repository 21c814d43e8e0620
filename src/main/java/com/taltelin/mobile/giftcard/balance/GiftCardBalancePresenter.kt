package com.taltelin.mobile.giftcard.balance

import com.taltelin.mobile.context.TaltelinContext
import javax.inject.Inject

/**
 * Starts on the form; a scan opens the scanner and brings its number back to the form, and a
 * check shows the balance of the entered card.
 */
class GiftCardBalancePresenter @Inject constructor(
    private val taltelinContext: TaltelinContext
) : GiftCardBalanceContract.Presenter() {

    override fun onStart() {
        view?.showForm(null)
    }

    override fun onScanRequested() {
        view?.showCapture()
    }

    override fun onCardScanned(cardNumber: String) {
        view?.showForm(cardNumber)
    }

    override fun onCheckBalance(cardNumber: String, pin: String) {
        view?.showBalance(cardNumber, pin)
    }
}
