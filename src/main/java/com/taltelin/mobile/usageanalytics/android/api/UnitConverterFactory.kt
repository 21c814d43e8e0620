package com.taltelin.mobile.usageanalytics.android.api

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Converter factory for calls that return [Unit]: the response body is closed unread.
 */
internal class UnitConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        return if (type == Unit::class.java) {
            Converter<ResponseBody, Unit> { body -> body.close() }
        } else {
            null
        }
    }
}
