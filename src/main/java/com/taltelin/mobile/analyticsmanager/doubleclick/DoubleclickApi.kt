package com.taltelin.mobile.analyticsmanager.doubleclick

import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.ErrorResponse

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

/**
 * API interface for firing Doubleclick Floodlight pixels.
 */
interface DoubleclickApi {

    /**
     * Requests the pixel at the given Floodlight url; only success or failure matters.
     */
    @Headers("No-Error-Reporting: true", "Authorization: Never-Authorization")
    @GET
    fun sendDoubleClick(@Url url: String): Call<Void, ErrorResponse>
}
