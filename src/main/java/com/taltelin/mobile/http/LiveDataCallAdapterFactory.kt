/*
 * Lets Retrofit service methods declared as LiveData of ApiResponse run as lifecycle-aware
 * requests. Retrofit asks get for an adapter once per method return type. get checks the shape of
 * that type, takes the body and error type arguments, and asks the same Retrofit for a converter
 * for the error type. The adapter then wraps each Call in a LiveData that enqueues the call on its
 * first activation and posts the result that toApiResponse builds.
 */
package com.taltelin.mobile.http

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Makes the call adapters of service methods that return `LiveData<ApiResponse<T, E>>`: the
 * request is sent when the LiveData first becomes active, and its reply is posted as an
 * [ApiResponse] whose error body is read as `E`.
 */
class LiveDataCallAdapterFactory @Inject constructor() : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // Returning null tells Retrofit that this factory does not handle the type, so Retrofit
        // goes on to the next registered factory.
        if (getRawType(returnType) != LiveData::class.java) {
            return null
        }
        val observableType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(observableType) != ApiResponse::class.java) {
            throw IllegalArgumentException("LiveData must hold an ApiResponse")
        }
        if (observableType !is ParameterizedType) {
            throw IllegalArgumentException("ApiResponse must have generic types")
        }
        // For LiveData<ApiResponse<User, ErrorBody>>, observableType is ApiResponse<User,
        // ErrorBody>, bodyType becomes User and errorType becomes ErrorBody.
        val bodyType = getParameterUpperBound(0, observableType)
        val errorType = getParameterUpperBound(1, observableType)
        // Error bodies are parsed by whichever converter this Retrofit instance has for errorType,
        // looked up with no annotations.
        val errorConverter: Converter<ResponseBody, Any> =
            retrofit.responseBodyConverter(errorType, arrayOf<Annotation>())
        return LiveDataCallAdapter<Any, Any>(bodyType, errorConverter)
    }

    /**
     * Adapts one service method's calls.
     */
    private class LiveDataCallAdapter<T, E>(
        private val responseType: Type,
        private val errorConverter: Converter<ResponseBody, E>
    ) : CallAdapter<T, LiveData<ApiResponse<T, E>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): LiveData<ApiResponse<T, E>> {
            return object : LiveData<ApiResponse<T, E>>() {
                private val started = AtomicBoolean(false)

                override fun onActive() {
                    super.onActive()
                    // compareAndSet lets only the first activation enqueue the call. Later
                    // observers and re-activations only see the value already posted, and a
                    // Retrofit Call can be executed only once.
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(object : Callback<T> {
                            override fun onResponse(call: Call<T>, response: Response<T>) {
                                // postValue works from any thread and delivers the value on the
                                // main thread.
                                postValue(toApiResponse(response))
                            }

                            override fun onFailure(call: Call<T>, throwable: Throwable) {
                                // A transport failure, with no reply at all, is posted as
                                // unsuccessful with neither a body nor an error.
                                postValue(ApiResponse(false, null, null))
                            }
                        })
                    }
                }
            }
        }

        private fun toApiResponse(response: Response<T>): ApiResponse<T, E> {
            if (response.isSuccessful) {
                return ApiResponse(true, response.body(), null)
            }
            // use closes the error body after it is read. A missing error body, or a converter
            // that throws, gives a null error instead of failing the whole reply.
            val error = response.errorBody()?.use {
                try {
                    errorConverter.convert(it)
                } catch (e: Exception) {
                    null
                }
            }
            return ApiResponse(false, null, error)
        }
    }
}
