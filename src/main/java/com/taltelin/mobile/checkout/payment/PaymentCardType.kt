package com.taltelin.mobile.checkout.payment

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(PaymentCardTypeAdapter::class)
enum class PaymentCardType(val typeString: String) {
    AMEX("AX"),
    DISCOVER("DS"),
    MASTERCARD("MC"),
    VISA("VS"),
    KP_MASTERCARD("KPMC"),
    FMP_MASTERCARD("FMPMC"),
    ACH("KA"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * The match ignores case, so "vs" and "VS" both give VISA; null or any unlisted code gives
         * UNKNOWN, never an exception.
         */
        fun fromTypeString(typeString: String?) =
            PaymentCardType.values().find { it.typeString.toLowerCase() == typeString?.toLowerCase() }
                ?: UNKNOWN
    }
}
