package com.taltelin.mobile.home.pickup.reminder.service

import com.taltelin.mobile.purchasehistory.model.OrderSummary

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface PickupRemainderApi {
    /**
     * Absolute path, so it resolves from the Retrofit base URL's host root. The fixed header names
     * the app token scope this endpoint expects.
     */
    @GET("/mobileorderhistory/api/v1/pending/fulfillment/earliest")
    @Headers("X-ApplicationAuthorizationToken: MobileOrderHistory")
    fun getEarliestPendingOrder(@Query("fulfillmentTypes") fulfillmentTypes: List<String>): Call<OrderSummary>
}
