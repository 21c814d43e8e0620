package com.taltelin.mobile.krogerpay.data

import com.taltelin.mobile.checkout.payment.data.BillingAddress
import com.taltelin.mobile.checkout.payment.data.ExtendedDetails

data class Payment(
    val paymentToken: String = "",
    val cardNumber: String = "",
    val expirationMonth: Int = 1,
    val expirationYear: Int = 1,
    val extendedDetails: ExtendedDetails,
    val allowCashback: Boolean = false,
    val position: Int = 0,
    val cardId: String = "",
    val billingAddress: BillingAddress?,
    val isExpired: Boolean = false,
    val isDefault: Boolean = false,
    var isSelected: Boolean = false
) {

    override fun toString(): String {
        // Shows only the card name and number, so logging a Payment never includes the token or
        // billing address.
        return "${extendedDetails.name} $cardNumber"
    }

    /**
     * A payment is usable only when not expired and it has a billing address; isDefault and
     * isSelected play no part.
     */
    fun isValid(): Boolean {
        return !isExpired && billingAddress != null
    }
}
