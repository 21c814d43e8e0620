package com.taltelin.mobile.communications.service

import com.taltelin.mobile.communications.domain.OptInRequest
import com.taltelin.mobile.communications.domain.OptInStatusRequest
import com.taltelin.mobile.communications.domain.OptInStatusResponse
import com.taltelin.mobile.krogerpay.service.TaltelinPayEmailRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Service for notifications info of the user
 */
interface CommunicationsApi {

    /**
     * The banner path segment selects which banner's opt-in status is read; every call here
     * carries the same fixed authorization header.
     */
    @POST("/mobilecommunications/api/v1/optinstatus/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileCommunications")
    fun getOptInStatus(@Path("banner") banner: String, @Body request: OptInStatusRequest):
        Call<OptInStatusResponse>

    /**
     * Success carries no body, so callers only learn the outcome from the HTTP status.
     */
    @POST("/mobilecommunications/api/v1/optin/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileCommunications")
    fun optIn(@Path("banner") banner: String, @Body request: OptInRequest): Call<Void>

    /**
     * Posts to the alert endpoint for the given banner; like optIn, the response has no body.
     */
    @POST("/mobilecommunications/api/v1/alert/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileCommunications")
    fun sendTaltelinPayEmail(@Path("banner") banner: String, @Body request: TaltelinPayEmailRequest): Call<Void>
}
