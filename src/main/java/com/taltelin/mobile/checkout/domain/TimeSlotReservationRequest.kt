package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is a non-null String and gets serialized under its JSON key, so "pickupDate",
 * "pickupBeginTime" and "pickupEndTime" stay the wire names even though the properties are named
 * date, beginTime and endTime.
 */
data class TimeSlotReservationRequest(@Expose @SerializedName("banner") val banner: String,
									  @Expose @SerializedName("division") val divisionNumber: String,
									  @Expose @SerializedName("store") val storeNumber: String,
									  @Expose @SerializedName("slotType") val slotType: String,
									  @Expose @SerializedName("fulfillment") val fulfillmentType: String,
									  @Expose @SerializedName("pickupDate") val date: String,
									  @Expose @SerializedName("pickupBeginTime") val beginTime: String,
									  @Expose @SerializedName("pickupEndTime") val endTime: String)
