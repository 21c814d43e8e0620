package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 *This class is to showcase the ship options of the Sourcing Service Json Response.
 */
data class SourcingServiceWrapper(
		@Expose @SerializedName("ship") val shipOptions: ShippingOptions?
)
