package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only banner may be null; the store, division and zip fields are declared non-null.
 */
data class NewDeliveryStore(
    @Expose
    @SerializedName("banner")
    val banner: String?,

    @Expose
    @SerializedName("storeNumber")
    val storeNumber: String,

    @Expose
    @SerializedName("divisionNumber")
    val divisionNumber: String,

    @Expose
    @SerializedName("zipCode")
    val zipCode: String
)
