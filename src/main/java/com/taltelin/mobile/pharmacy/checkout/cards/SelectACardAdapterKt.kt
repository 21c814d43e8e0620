@file:JvmName("SelectACardAdapterKt")

package com.taltelin.mobile.pharmacy.checkout.cards

import android.content.Context
import android.view.View

import com.taltelin.mobile.R
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCard
import com.taltelin.mobile.util.app.AccessibilityUtil

import kotlinx.android.synthetic.main.pharmacy_card_adapter_card_item.view.*

private fun View.nameAndExpirationString(resId: Int, card: PaymentCard): String {
    // The string resource must take four arguments in this order: name, spoken card number, month,
    // year.
    return context.getString(
        resId,
        card.extendedDetails.name,
        AccessibilityUtil.formatNumber(card.maskedCardNumber),
        card.cardExpirationMonth,
        card.cardExpirationYear
    )
}

internal fun View.bindCardAccessibility(selectableCard: SelectablePaymentCard) {
    val contentDescription = when {
        // Same priority as the visible text: a missing address wins over expiry in the spoken
        // description.
        !selectableCard.hasBillingAddress() -> context.getString(
            R.string.select_card_information_missing_address_accessibility,
            selectableCard.card.extendedDetails.name,
            AccessibilityUtil.formatNumber(selectableCard.card.maskedCardNumber)
        )

        selectableCard.isExpired -> nameAndExpirationString(
            R.string.select_card_information_expired_accessibility,
            selectableCard.card
        )

        else -> nameAndExpirationString(
            R.string.select_payment_card_information_accessibility,
            selectableCard.card
        )
    }

    payment_card_name.contentDescription = contentDescription
}

internal fun Context.getCardAccessibilityStr(actionRes: Int, card: PaymentCard): String {
    // The action label is spoken first, then which card it applies to, joined by one space.
    return "${this.getString(actionRes)} ${this.getString(R.string.select_payment_card_accessibility, card.extendedDetails.name, AccessibilityUtil.formatNumber(card.maskedCardNumber))}"
}
