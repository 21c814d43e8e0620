package com.taltelin.mobile.http;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltelin.mobile.context.TaltelinContext;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Reports a service's refusal of the user's authorization (HTTP 401) with the local broadcast
 * that the app's unauthorized-user receiver answers by signing the user out. Requests marked
 * "LogOutExclusion: true" (such as the sign-in token request, which answers 401 to a wrong
 * password) are left out; the marker is taken off before the request is sent.
 */
public class AuthenticationFailedInterceptor implements Interceptor {

    static final String HEADER_LOG_OUT_EXCLUSION = "LogOutExclusion";
    static final String ACTION_AUTHENTICATION =
            "com.taltelin.mobile.service.AuthorizationInterruptionResponder.ACTION_AUTHENTICATION";
    static final String EXTRA_UNAUTHORIZED_USER = "UNAUTHORIZED_USER";
    private static final int STATUS_CODE_UNAUTHORIZED = 401;

    private final TaltelinContext taltelinContext;

    @Inject
    public AuthenticationFailedInterceptor(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        boolean logOutExcluded = Boolean.parseBoolean(request.header(HEADER_LOG_OUT_EXCLUSION));
        if (request.header(HEADER_LOG_OUT_EXCLUSION) != null) {
            request = request.newBuilder().removeHeader(HEADER_LOG_OUT_EXCLUSION).build();
        }

        okhttp3.Response response = chain.proceed(request);

        if (response.code() == STATUS_CODE_UNAUTHORIZED && !logOutExcluded) {
            Intent intent = new Intent(ACTION_AUTHENTICATION);
            intent.putExtra(EXTRA_UNAUTHORIZED_USER, true);
            LocalBroadcastManager.getInstance(taltelinContext.getApplicationContext())
                    .sendBroadcast(intent);
        }
        return response;
    }
}
