package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * cartQuantity is sent as "itemCount" and basketId as "basketID", so renaming the properties
 * leaves the JSON unchanged.
 */
data class NewDeliveryDetailsRequest(
    @SerializedName("banner") @Expose val banner: String,
    @SerializedName("zipCode") @Expose val zipCode: String,
    @SerializedName("cartTotal") @Expose val cartTotal: Int,
    @SerializedName("itemCount") @Expose val cartQuantity: Int,
    @SerializedName("basketID") @Expose val basketId: String
)
