package com.taltelin.mobile.cart.service.endpoint

import com.taltelin.mobile.cart.domain.CartSyncRequest
import com.taltelin.mobile.cart.domain.CartSyncResponse
import com.taltelin.mobile.cart.domain.ModifyOrderSyncRequest
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST

/** A retrofit end point for /mobilecart/api/v2 based services.  */
interface CartRetrofitEndPoint {

    /** Fetches the cart.  */
    @Headers("X-ApplicationAuthorizationToken: MobileCart")
    @GET("/mobilecart/api/v2/basket")
    fun basket(): Call<CartSyncResponse, ErrorResponse>

    /** Sync the cart with the updated cart.  */
    @Headers("X-ApplicationAuthorizationToken: MobileCart")
    @POST("/mobilecart/api/v2/basketSync")
    fun syncBasket(@Body cartSyncRequest: CartSyncRequest):
            Call<CartSyncResponse, ErrorResponse>

    /** Sync the cart for a order modification.  */
    @Headers("X-ApplicationAuthorizationToken: MobileCart")
    @POST("/mobilecart/api/v2/basketSync")
    fun syncModfiedBasket(@Body modifyOrderSyncRequest: ModifyOrderSyncRequest):
            Call<CartSyncResponse, ErrorResponse>
}
