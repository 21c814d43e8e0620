package com.taltelin.mobile.usageanalytics.android.api

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Builder for the Retrofit interface to the Taltelin Mobile Analytic API.
 */
internal class TaltelinMobileAnalyticAPIBuilder {
    companion object {
        /**
         * @param okHttpClientBuilder OkHttpClient.Builder that allows additional customization (e.g. re-try interceptors).
         * @param baseUrl base URL of the API (must have a trailing slash)
         * @param adobeTraceLoggingEnabled Enables X-AdobeTraceLogging header
         * @param appVersion Taltelin Digital Application Version
         * @return Retrofit API that can access the Taltelin Mobile Analytic API
         */
        @JvmStatic
        fun buildRetrofitInterface(
            okHttpClientBuilder: OkHttpClient.Builder,
            baseUrl: String,
            adobeTraceLoggingEnabled: Boolean,
            appVersion: String
        ): TaltelinMobileAnalyticAPI {
            // The header interceptor is appended after any interceptors already on the builder, so
            // those run first and see the request before these headers are added.
            val okHttpClient = okHttpClientBuilder
                .addInterceptor(TaltelinAnalyticHeaderInterceptor(adobeTraceLoggingEnabled, appVersion))
                .build()

            // Only the Unit converter is registered, so response bodies are never parsed; callers
            // get status and headers only.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(UnitConverterFactory())
                .build()
                .create(TaltelinMobileAnalyticAPI::class.java)
        }
    }
}
