package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * canUpdate defaults to false only when constructed in Kotlin; Gson may bypass defaults and leave
 * null values.
 */
data class NewGratuity(
    @Expose
    @SerializedName("amount")
    val amount: Double? = null,
    @Expose
    @SerializedName("applicableTotal")
    val applicableTotal: Double? = null,
    @Expose
    @SerializedName("canUpdate")
    val canUpdate: Boolean = false,
    @Expose
    @SerializedName("gratuitySuggestions")
    val gratuitySuggestions: NewGratuitySuggestion? = null
)
