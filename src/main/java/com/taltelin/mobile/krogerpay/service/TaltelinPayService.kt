package com.taltelin.mobile.krogerpay.service

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path

interface TaltelinPayService {

    companion object {
        private const val HEADER_LOYALTY_ID: String = "X-Loyalty-Id"
    }

    /**
     * The profile id goes in the path and the loyalty id in the X-Loyalty-Id header; the fixed
     * authorization header is sent on every call.
     */
    @GET("mobilecheckout/api/v1/payments/{profileId}")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun getPaymentMethods(
        @Path("profileId") profileId: String,
        @Header(HEADER_LOYALTY_ID) loyaltyId: String
    ): Call<PaymentResponse, BaseDetailErrorResponse>
}
