package com.taltelin.mobile.checkout.payment

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.BaseDetailErrorResponse
import com.taltelin.mobile.util.ws.HttpResponse
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit declarations for the checkout card endpoints; every call sends the MobileCheckout
 * application authorization header.
 */
interface WalletService {

    /**
     * Call for fetching the payment cards of a profile.
     */
    @GET("mobilecheckout/api/v1/cards/{profileId}/{cardId}")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun getPaymentCards(
        @Path("profileId") profileId: String,
        @Path("cardId") cardId: String
    ): Call<CardsResponse, BaseDetailErrorResponse>

    /**
     * Call for fetching a single payment card.
     */
    @GET("mobilecheckout/api/v1/card/{profileId}/{cardId}")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout")
    fun getPaymentCard(
        @Path("profileId") profileId: String,
        @Path("cardId") cardId: String
    ): Call<CardResponse, BaseDetailErrorResponse>

    /**
     * Call for deleting a payment card, sent as a POST with a DELETE method override.
     */
    @POST("mobilecheckout/api/v1/card/{profileId}/{cardId}")
    @Headers("X-ApplicationAuthorizationToken: MobileCheckout", "X-Http-Method-Override: DELETE")
    fun deletePaymentCard(
        @Path("profileId") profileId: String,
        @Path("cardId") cardId: String
    ): Call<HttpResponse, BaseDetailErrorResponse>
}
