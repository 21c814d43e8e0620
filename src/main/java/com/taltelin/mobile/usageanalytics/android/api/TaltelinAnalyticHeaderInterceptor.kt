package com.taltelin.mobile.usageanalytics.android.api

import java.util.UUID

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Interceptor that adds the Taltelin Mobile Analytic headers to an HTTP request.
 * @param version Version of the application using the library.
 */
internal class TaltelinAnalyticHeaderInterceptor(
    private val adobeTraceLoggingEnabled: Boolean,
    private val version: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder: Request.Builder = request.newBuilder().also {
            it.addHeader("Accept", "application/json; charset=utf-8")
            // A fresh UUID is generated on every call, so each attempt (retries included) carries
            // its own correlation ID.
            it.addHeader("X-Correlation-ID", UUID.randomUUID().toString())
            it.addHeader("User-Agent", "krogerco/$version/Android")
            if (adobeTraceLoggingEnabled) {
                // The header is sent with an empty value; only its presence matters here.
                it.addHeader("X-AdobeTraceLogging", "")
            }
        }
        return chain.proceed(requestBuilder.build())
    }
}
