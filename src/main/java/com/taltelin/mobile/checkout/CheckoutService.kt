package com.taltelin.mobile.checkout

import com.taltelin.mobile.checkout.create_order.CreateDraftOrderResponse
import com.taltelin.mobile.checkout.create_order.CreateOrderErrorResponseV5
import com.taltelin.mobile.checkout.create_order.CreateOrderRequest
import com.taltelin.mobile.checkout.domain.InstacartAccessTokenResponse
import com.taltelin.mobile.checkout.domain.InstacartConfirmationCodeRequest
import com.taltelin.mobile.checkout.modify_order.ConfirmOrderModificationResponse
import com.taltelin.mobile.checkout.newcreateorder.CreateOrderRequestV6
import com.taltelin.mobile.checkout.newcreateorder.CreateOrderResponseV6
import com.taltelin.mobile.checkout.release_modification.ModificationErrorResponse
import com.taltelin.mobile.checkout.release_modification.ModificationRequest
import com.taltelin.mobile.checkout.release_modification.ReleaseModificationResponse
import com.taltelin.mobile.checkout.release_order.ReleaseOrderResponse
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.app.ErrorResponse
import com.taltelin.mobile.util.ws.HttpResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit declarations for the checkout order endpoints: draft orders, releasing (placing) an
 * order, order modifications and the delivery partner (Instacart) account; every call sends the
 * MobileCheckout application authorization header.
 */
interface CheckoutService {

    /** Creates a draft order from the cart, the chosen fulfillment and contact details. */
    @POST("mobilecheckout/api/v5/orders")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun createDraftOrder(
        @Body request: CreateOrderRequest
    ): Call<CreateDraftOrderResponse, CreateOrderErrorResponseV5>

    /** Creates a draft order (version 6 of the request). */
    @POST("mobilecheckout/api/v6/orders")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun createDraftOrderV6(
        @Body request: CreateOrderRequestV6
    ): Call<CreateOrderResponseV6, CreateOrderErrorResponseV5>

    /** Releases (places) a draft order, paying with the given card and tip. */
    @POST("mobilecheckout/api/v1/orders/release")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun releaseOrder(
        @Body request: ReleaseOrderRequest
    ): Call<ReleaseOrderResponse, BaseDetailErrorResponse>

    /** Confirms the changed items of a placed order. */
    @PUT("mobilecheckout/api/v1/orders/{subOrderId}/modification")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun confirmModification(
        @Path("subOrderId") subOrderId: String,
        @Body request: ModificationRequest
    ): Call<ConfirmOrderModificationResponse, ModificationErrorResponse>

    /** Confirms the changed items of a placed order (version with item fallout). */
    @PUT("mobilecheckout/api/v2/orders/{subOrderId}/modification")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun confirmModificationV2(
        @Path("subOrderId") subOrderId: String,
        @Body request: ModificationRequest
    ): Call<ConfirmOrderModificationResponse, ModificationErrorResponse>

    /** Releases the modification of a placed order. */
    @POST("mobilecheckout/api/v1/orders/{subOrderId}/modification/release")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun releaseModification(
        @Path("subOrderId") subOrderId: String,
        @Body request: ModificationRequest
    ): Call<ReleaseModificationResponse, ModificationErrorResponse>

    /** Cancels a placed order. */
    @POST("mobilecheckout/api/v1/orders/{orderId}/cancel")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun cancelOrder(
        @Path("orderId") orderId: String
    ): Call<HttpResponse, BaseDetailErrorResponse>

    /** The user's existing delivery partner account for the banner. */
    @GET("mobilecheckout/api/v1/instacart/{banner}/account")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun getInstacartExistingAccount(
        @Path("banner") banner: String
    ): Call<InstacartAccessTokenResponse, ErrorResponse>

    /** Creates a delivery partner account for the user. */
    @POST("mobilecheckout/api/v1/instacart/{banner}/account")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun createInstacartAccount(
        @Path("banner") banner: String
    ): Call<InstacartAccessTokenResponse, ErrorResponse>

    /** Verifies the confirmation code sent to the user for the delivery partner account. */
    @POST("mobilecheckout/api/v1/instacart/{banner}/account/verify")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun verifyInstacartCode(
        @Path("banner") banner: String,
        @Body request: InstacartConfirmationCodeRequest
    ): Call<InstacartAccessTokenResponse, ErrorResponse>

    /** Asks for a new confirmation code. */
    @POST("mobilecheckout/api/v1/instacart/{banner}/account/code")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun requestNewInstacartCode(
        @Path("banner") banner: String
    ): Call<HttpResponse, ErrorResponse>
}
