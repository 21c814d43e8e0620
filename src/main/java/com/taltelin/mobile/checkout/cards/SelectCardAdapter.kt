package com.taltelin.mobile.checkout.cards

import android.content.Context
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.payment.data.PaymentCard
import com.taltelin.mobile.util.app.AccessibilityUtil

/**
 * Joins the action label and card description with a space, e.g. "Edit" + " " + name and formatted
 * masked number.
 */
fun getCardAccessibilityStr(context: Context, actionResId: Int, card: PaymentCard): String {
    return context.getString(actionResId) + " " + context.getString(R.string.select_payment_card_accessibility, card.extendedDetails.name, AccessibilityUtil.formatNumber(card.maskedCardNumber))
}

/**
 * accessibilityText is used as a string resource id, so it must point at a valid string resource.
 */
fun getOtherPaymentAccessibilityStr(context: Context, actionResId: Int, paymentMethod: PaymentMethod): String {
    return context.getString(actionResId) + " " + context.getString(paymentMethod.accessibilityText)
}
