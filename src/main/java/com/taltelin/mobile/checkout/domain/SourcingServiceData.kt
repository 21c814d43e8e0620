package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.SerializedName

/**
 * This class is to return data of Sourcing Service.
 */
data class SourcingServiceData(@SerializedName("sourcing") val sourcingServiceWrapper: SourcingServiceWrapper)
