package com.taltelin.mobile.usageanalytics.android.api

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Retrofit interface to the Taltelin Mobile Analytic API.
 */
internal interface TaltelinMobileAnalyticAPI {
    /**
     * @param requestBody RequestBody with events as a JSON String
     * @return An empty response containing only the HTTP headers.
     */
    @POST("clickstream/v1/actions")
    fun sendActions(
        @Body requestBody: RequestBody
    ): Call<Unit>
}
