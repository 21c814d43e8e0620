package com.taltelin.mobile.checkout

import com.google.gson.annotations.Expose

/**
 * The card an order is paid with, by the id of the card in the user's wallet.
 */
data class PaymentMethod(
    @Expose val cardId: String
)
