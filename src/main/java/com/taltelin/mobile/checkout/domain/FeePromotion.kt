package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the "name" and "plu" JSON keys onto these fields.
 */
data class FeePromotion(
    @SerializedName("name") @Expose val name: String,
    @SerializedName("plu") @Expose val plu: String
)
