package com.taltelin.mobile.preferredstore.service.ws

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.preferredstore.domain.PreferredStoreErrorResponse
import com.taltelin.mobile.preferredstore.domain.PreferredStoreRequest
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface PreferredStoreApi {

    @Headers("X-ApplicationAuthorizationToken: MobileProfile")
    @POST("/mobileprofile/api/v1/preferred-store/{banner}")
    fun setPreferredStore(
        @Path("banner") banner: String,
        @Body body: PreferredStoreRequest
    ): Call<Void, PreferredStoreErrorResponse>

    /**
     * The authenticated variant also sends BasicAuthProvided and the caller's credential headers;
     * the path and body match setPreferredStore.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileProfile", "BasicAuthProvided: true")
    @POST("/mobileprofile/api/v1/preferred-store/{banner}")
    fun setPreferredStoreWithAuthentication(
            @Path("banner") banner: String,
            @HeaderMap authenticationHeader: Map<String, String>,
            @Body body: PreferredStoreRequest
    ): Call<Void, PreferredStoreErrorResponse>
}
