package com.taltelin.mobile.substitutions.service

import com.taltelin.mobile.substitutions.models.SubstitutionsOrder
import com.taltelin.mobile.substitutions.models.SubstitutionsSubmissionResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface SubstitutionsApi {

    /**
     * Both calls send the same fixed headers, so any change to them has to be made on both.
     */
    @Headers(
        "Authorization: Never-Authorization",
        "X-ApplicationAuthorizationToken: Substitutions",
        "content-type: application/json"
    )
    /**
     * The token is added straight onto the endpoint, which ends in a slash, giving
     * "/mobilesubstitution/api/v1/orders/{Token}".
     */
    @GET("/" + substitutionsEndPoint + "{Token}")
    fun substitutionsGetOrder(@Path("Token") token: String): Call<SubstitutionsOrder>

    @Headers(
        "Authorization: Never-Authorization",
        "X-ApplicationAuthorizationToken: Substitutions",
        "content-type: application/json"
    )
    /**
     * The POST goes to the same orders path as the GET, keyed by order id, and the body is sent as
     * the caller built it.
     */
    @POST("/" + substitutionsEndPoint + "{OrderId}")
    fun substitutionsSubmitOrder(
        @Path("OrderId") orderId: String,
        @Body body: RequestBody
    ): Call<SubstitutionsSubmissionResponse>
}
