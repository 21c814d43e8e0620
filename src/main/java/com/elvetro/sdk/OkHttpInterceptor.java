package com.elvetro.sdk;

import com.elvetro.sdk.util.SdkLogger;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Logs each call the SDK's REST client makes and the status it got.
 */
class OkHttpInterceptor implements Interceptor {

    private static final String TAG = "OkHttpInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        SdkLogger.log(String.format("%s: %s %s -> %d", TAG, request.method(), request.urlString(), response.code()));
        return response;
    }
}
