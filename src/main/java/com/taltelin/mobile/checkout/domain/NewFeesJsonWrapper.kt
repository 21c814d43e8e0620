package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * feesAndAdjustments stays null, not empty, when the key is absent from the JSON.
 */
data class NewFeesJsonWrapper(
    @Expose
    @SerializedName("feesAndAdjustments")
    val feeAdjustments: ArrayList<NewFeeAdjustment>? = null
)
