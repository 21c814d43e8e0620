package com.taltelin.mobile.http;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.AuthorizationInterruptionResponder;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Signs the user out when a service refuses the user's authorization (HTTP 401). Requests marked
 * "LogOutExclusion: true" (such as the sign-in token request, which answers 401 to a wrong
 * password) are left out; the marker is taken off before the request is sent.
 */
public class AuthenticationFailedInterceptor implements Interceptor {

    static final String HEADER_LOG_OUT_EXCLUSION = "LogOutExclusion";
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
            new AuthorizationInterruptionResponder().onAuthorizationRevoked(taltelinContext);
        }
        return response;
    }
}
