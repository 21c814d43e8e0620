package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.addressdomain.AddressContract

/**
 * This class is to send data of Shipping Options and Order item to JSON.
 */
data class ShippingOptionsRequest(@Expose @SerializedName("shippingModality") val shoppingModality: String,
								  @Expose @SerializedName("address") val address: AddressContract,
								  @Expose @SerializedName("orderItems") val orderItems: List<ShippingItemsWrapper>)
