package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Both fields may be null; callers must handle a missing suggestions list or maximum separately.
 */
data class NewGratuitySuggestion(
    @Expose
    @SerializedName("maximumGratuityAmount")
    val maximumGratuityAmount: Double? = null,
    @Expose
    @SerializedName("suggestions")
    val suggestionsList: List<NewTipAmountItem>? = null
)
