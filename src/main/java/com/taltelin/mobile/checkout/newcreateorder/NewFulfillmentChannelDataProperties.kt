package com.taltelin.mobile.checkout.newcreateorder

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so absent keys stay null. The private fields are still
 * serialized because Gson reads fields, not getters.
 */
data class NewFulfillmentChannelDataProperties(
    @Expose
    @SerializedName("access_token")
    val accessToken: String? = null,
    @Expose
    @SerializedName("initial_tip")
    val initialTip: Double? = null,
    @Expose
    @SerializedName("business_name")
    private val businessName: String? = null,
    @Expose
    @SerializedName("dateOfBirth")
    private val dateOfBirth: String? = null,
)
