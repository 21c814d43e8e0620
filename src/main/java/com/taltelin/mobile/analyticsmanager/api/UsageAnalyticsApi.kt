package com.taltelin.mobile.analyticsmanager.api

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * API interface to the usage analytics service.
 */
interface UsageAnalyticsApi {

    /**
     * Sends click stream analytics
     */
    @Headers("X-ApplicationAuthorizationToken: UsageAnalytics",
        "No-Error-Reporting: true",
        "Authorization: Never-Authorization")
    /**
     * The header values are fixed on every call, so callers pass only the serialized body; the
     * response body is Void and only success or an ErrorResponse is reported.
     */
    @POST("/clickstream/v1/actions")
    fun sendClickStreamAnalytics(@Body body: RequestBody): Call<Void, ErrorResponse>
}
