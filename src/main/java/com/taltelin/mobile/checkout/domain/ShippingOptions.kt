package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 *This class is to showcase Json Response of Shipping Options .
 */
data class ShippingOptions(@Expose @SerializedName("options") val shippingOptionList: ArrayList<ShippingOptionWrapper>?,
						   @Expose @SerializedName("errors") val errors: String?,
						   @Expose @SerializedName("warning") val warnings: String?)
