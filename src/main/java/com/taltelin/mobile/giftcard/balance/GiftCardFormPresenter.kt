/*
 * Validates the form on every change and again on the click. On the click, the number is reduced
 * to its digits before it is handed on.
 */
package com.taltelin.mobile.giftcard.balance

import javax.inject.Inject

/**
 * The balance can be checked once the card number has 16 to 19 digits and the PIN 4 to 8.
 */
class GiftCardFormPresenter @Inject constructor() : GiftCardFormContract.Presenter() {

    override fun onInputChanged(cardNumber: String, pin: String) {
        view?.setCheckBalanceEnabled(isValidCardNumber(cardNumber) && isValidPin(pin))
        view?.showCardNumberError(cardNumber.isNotEmpty() && cardNumber.length > MAX_CARD_LENGTH)
    }

    override fun onCheckBalanceClicked(cardNumber: String, pin: String) {
        // Separators are dropped before checking, e.g. 1234-5678-9012-3456 becomes a 16-digit
        // number and passes. The PIN is not filtered, so it must be 4 to 8 characters, all of them
        // digits.
        val number = cardNumber.filter { it.isDigit() }
        if (isValidCardNumber(number) && isValidPin(pin)) {
            view?.checkBalance(number, pin)
        } else {
            // A failing PIN also lands here, so the number error is the only feedback for either
            // check.
            view?.showCardNumberError(true)
        }
    }

    private fun isValidCardNumber(cardNumber: String): Boolean {
        val digits = cardNumber.filter { it.isDigit() }
        return digits.length in MIN_CARD_LENGTH..MAX_CARD_LENGTH
    }

    private fun isValidPin(pin: String) = pin.length in MIN_PIN_LENGTH..MAX_PIN_LENGTH && pin.all { it.isDigit() }

    companion object {
        private const val MIN_CARD_LENGTH = 16
        private const val MAX_CARD_LENGTH = 19
        private const val MIN_PIN_LENGTH = 4
        private const val MAX_PIN_LENGTH = 8
    }
}
