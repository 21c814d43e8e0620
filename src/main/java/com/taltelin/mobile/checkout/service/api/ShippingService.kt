/*
 * Holds two POST calls under the v1 ship path. Each sends the shared application token header and
 * reads failures as ErrorResponse. One returns whether an address is eligible, and the other
 * returns options as SourcingServiceResponse.
 */
package com.taltelin.mobile.checkout.service.api

import com.taltelin.mobile.checkout.domain.AddressEligibilityRequest
import com.taltelin.mobile.checkout.domain.AddressEligibilityResponse
import com.taltelin.mobile.checkout.domain.ShippingOptionsRequest
import com.taltelin.mobile.checkout.domain.SourcingServiceResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Retrofit declarations for shipping to home: whether an address can be shipped to, and the
 * shipping options with their fees.
 */
interface ShippingService {

    /**
     * The request body fixes what is checked; the answer is an AddressEligibilityResponse object,
     * not a boolean.
     */
    @POST("mobilefulfillment/api/v1/ship/address-eligibility")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun isAddressValidForModality(
        @Body request: AddressEligibilityRequest
    ): Call<AddressEligibilityResponse, ErrorResponse>

    @POST("mobilefulfillment/api/v1/ship/options")
    @Headers("X-ApplicationAuthorizationToken: MobileFulfillment")
    fun getFeeOptions(
        @Body request: ShippingOptionsRequest
    ): Call<SourcingServiceResponse, ErrorResponse>
}
