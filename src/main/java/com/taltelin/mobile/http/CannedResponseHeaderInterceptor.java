package com.taltelin.mobile.http;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * A developer setting: when the mobile service selector preferences name a canned response (under
 * {@link #KEY_CANNED_RESPONSE}), requests ask the services for it with the
 * {@link #HEADER_CANNED_RESPONSE} header. Without the setting requests go unchanged.
 */
public class CannedResponseHeaderInterceptor implements Interceptor {

    static final String HEADER_CANNED_RESPONSE = "X-Canned-Response";
    static final String KEY_CANNED_RESPONSE = "canned_response";

    private final TaltelinContext taltelinContext;

    @Inject
    public CannedResponseHeaderInterceptor(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String cannedResponse = taltelinContext.getApplicationContext()
                .getSharedPreferences(EnvironmentResolver.PREFERENCES, Context.MODE_PRIVATE)
                .getString(KEY_CANNED_RESPONSE, null);
        if (cannedResponse != null && !cannedResponse.isEmpty()) {
            request = request.newBuilder().header(HEADER_CANNED_RESPONSE, cannedResponse).build();
        }
        return chain.proceed(request);
    }
}
