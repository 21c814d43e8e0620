package com.taltelin.mobile.shoppinglist.service.ws

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.shoppinglist.domain.AisleLocationFeedback
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit interface for posting aisle-location feedback; the banner path segment selects which
 * banner the feedback is filed under.
 */
interface AisleLocationFeedbackApi {

    /**
     * The header value is sent exactly as written here, so nothing in this interface substitutes a
     * real token.
     */
    @Headers(value = ["X-ApplicationAuthorizationToken: APP_AUTHORIZATION_TOKEN"])
    @POST("/mobilecommunications/api/v1/aisle-feedback/{banner}")
    fun AisleLocationFeedbackApi(
            @Path("banner") banner: String,
            @Body body: AisleLocationFeedback
    ): Call<Void, ErrorResponse>

}
