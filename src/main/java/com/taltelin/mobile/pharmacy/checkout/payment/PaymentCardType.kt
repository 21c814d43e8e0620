package com.taltelin.mobile.pharmacy.checkout.payment

import com.google.gson.annotations.SerializedName

/**
 * The kind of a pharmacy wallet card, named in the service's data by its type code.
 */
enum class PaymentCardType(val typeString: String) {
    @SerializedName("AX") AMEX("AX"),
    @SerializedName("DS") DISCOVER("DS"),
    @SerializedName("MC") MASTERCARD("MC"),
    @SerializedName("VS") VISA("VS"),
    @SerializedName("KPMC") KP_MASTERCARD("KPMC"),
    @SerializedName("FMPMC") FMP_MASTERCARD("FMPMC"),
    @SerializedName("KA") ACH("KA"),
    @SerializedName("UNKNOWN") UNKNOWN("UNKNOWN");

    companion object {
        /**
         * The type with this code, ignoring case, or UNKNOWN.
         */
        fun fromTypeString(typeString: String?) =
            values().find { it.typeString.equals(typeString, ignoreCase = true) } ?: UNKNOWN
    }
}
