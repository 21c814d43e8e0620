/*
 * Retrofit declarations for the opt-in endpoints. The banner fills the {banner} path segment, the
 * request object is the body, and both endpoints send the same fixed authorization header.
 */
package com.taltelin.mobile.communications.service

import com.taltelin.mobile.communications.domain.OptInRequest
import com.taltelin.mobile.communications.domain.OptInStatusRequest
import com.taltelin.mobile.communications.domain.OptInStatusResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The communications service for the customer's message opt-ins, whose error replies are read
 * as [ErrorResponse].
 */
interface MobileCommunicationsApi {

    @POST("/mobilecommunications/api/v1/optinstatus/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileCommunications")
    fun getOptInStatus(
        @Path("banner") banner: String,
        @Body request: OptInStatusRequest
    ): Call<OptInStatusResponse, ErrorResponse>

    /**
     * Typed Void: a successful opt-in or opt-out is judged by the reply's status alone, with no
     * body to read.
     */
    @POST("/mobilecommunications/api/v1/optin/{banner}")
    @Headers("X-ApplicationAuthorizationToken: MobileCommunications")
    fun optIn(
        @Path("banner") banner: String,
        @Body request: OptInRequest
    ): Call<Void, ErrorResponse>
}
