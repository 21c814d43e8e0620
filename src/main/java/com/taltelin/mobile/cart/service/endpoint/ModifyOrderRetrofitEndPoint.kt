package com.taltelin.mobile.cart.service.endpoint

import com.taltelin.mobile.cart.domain.CartSyncResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import java.util.HashMap

/**
 * Defines the REST endpoints for starting and cancelling an order modification
 */
interface ModifyOrderRetrofitEndPoint {

    /**
     * The endpoint for initiating an order modification process.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("mobilecheckout/api/v1/order/{subOrderId}/modification/start")
    fun initiateOrderModification(
            @Path("subOrderId") subOrderId: String,
            @Body body: HashMap<String, Any>):
            Call<CartSyncResponse, BaseDetailErrorResponse>

    /**
     * The endpoint for cancelling an order modification process.
     */
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    @POST("/mobilecheckout/api/v1/order/{subOrderId}/modification/cancel")
    fun cancelOrderModificationEndpoint(
            @Path("subOrderId") subOrderId: String): Call<Void, ErrorResponse>
}
