package com.taltelin.mobile.checkout.cards

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.taltelin.mobile.R

/**
 * A way to pay other than a stored card. [key] is the feature toggle (or bootstrap feature) name
 * that enables it, [value] what is remembered as the last payment method chosen.
 */
enum class PaymentMethod(
    val key: String,
    val value: String,
    @DrawableRes val imageResource: Int,
    @StringRes val textToDisplay: Int,
    @StringRes val accessibilityText: Int
) {
    GOOGLE_PAY(
        "GooglePay",
        "GOOGLE_PAY",
        R.drawable.ic_payment_method_google_pay,
        R.string.payment_method_google_pay,
        R.string.payment_method_google_pay_accessibility
    );

    companion object {
        /**
         * @return the method remembered under [value], or null when none matches
         */
        @JvmStatic
        fun fromValue(value: String?): PaymentMethod? = values().firstOrNull { it.value == value }
    }
}
