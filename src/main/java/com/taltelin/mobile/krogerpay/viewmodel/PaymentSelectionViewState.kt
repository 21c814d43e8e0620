package com.taltelin.mobile.krogerpay.viewmodel

import com.taltelin.mobile.krogerpay.data.Payment

/**
 * Screen state for choosing a payment: Loading until a result arrives, then Content.
 */
sealed class PaymentSelectionViewState {
    object Loading : PaymentSelectionViewState()

    data class Content(
        val payments: List<Payment>,
        val selectedPayment: Payment?
    ) : PaymentSelectionViewState()
}
