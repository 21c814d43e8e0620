package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The "feesAndAdjustments" key maps here and the list stays null when that key is absent, so
 * callers must handle null.
 */
data class FeesJsonWrapper(
    @SerializedName("feesAndAdjustments") @Expose
    val feeAdjustments: ArrayList<FeeAdjustment>? = null
)
