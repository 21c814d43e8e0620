package com.taltelin.mobile.http;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.log.Log;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;

/** Replaces the application authorization token key header with the configured token value. */
public class TokenHeaderInterceptor implements Interceptor {

    private TaltelinContext taltelinContext;

    @Inject
    TokenHeaderInterceptor(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {

        // Add application token authorization header
        // The header initially holds the option key under which the token is stored.
        // Original request
        Request request = chain.request();

        // Read from the original chain request; if the header is absent or empty the request
        // passes through untouched.
        String tokenName = chain.request().header("X-ApplicationAuthorizationToken");

        if (StringUtil.isNotEmpty(tokenName)) {
            // The component lookup happens only when a key is present, so requests without the
            // header never touch the environment.
            ApplicationEnvironmentComponent environmentComponent =
                    taltelinContext.getComponent(ApplicationEnvironmentComponent.class);
            // The header value is treated as an option key, and the stored option becomes the real
            // token.
            String option = environmentComponent.getOption(tokenName);

            if (option != null) {
                // Request customization: replace any existing header
                request = request.newBuilder().header("X-ApplicationAuthorizationToken", option).build();
            } else {
                // Logging is gated so the key name is only written when logging is enabled.
                if (Log.isLoggingEnabled()) {
                    Log.e(TokenHeaderInterceptor.class.getSimpleName(), "Token value for '" +
                            tokenName + "' is null.");
                }
                // A key with no stored token fails the request before it is sent instead of
                // sending the key itself as the token.
                throw new IOException("No auth token found for key " + tokenName);
            }
        }

        // Proceeds with either the rewritten request or, when no key was present, the original
        // one.
        return chain.proceed(request);
    }
}
