package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.SerializedName

/**
 * This class is to showcase SourcingServiceResponse.
 */
data class SourcingServiceResponse(@SerializedName("data") val data: SourcingServiceData)
