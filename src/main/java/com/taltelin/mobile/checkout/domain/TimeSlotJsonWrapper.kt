package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Maps the "days" array; stays null when the key is absent, so callers must handle null.
 */
data class TimeSlotJsonWrapper(@Expose @SerializedName("days") val fulfillmentOptions: ArrayList<FulfillmentOption>? = null)
