/*
 * OkHttp interceptor that prefixes every request path with a fixed segment while a feature toggle
 * is on, and passes requests through unchanged while it is off. The toggle is checked on every
 * request, so a change takes effect on the next call without rebuilding the client.
 */
package com.taltelin.mobile.http;

import androidx.annotation.NonNull;

import com.taltelin.mobile.FeatureSet;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * With the virtual services feature toggle on, sends requests to the virtual service gateway,
 * which serves the same paths under {@link #VIRTUAL_SERVICE_PATH}.
 */
public class VirtualizedServiceInterceptor implements Interceptor {

    static final String VIRTUAL_SERVICE_PATH = "/mobiledev";

    private final ConfigurationComponent configurationComponent;

    @Inject
    public VirtualizedServiceInterceptor(ConfigurationComponent configurationComponent) {
        this.configurationComponent = configurationComponent;
    }

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        if (configurationComponent.isFeatureToggleEnabled(
                FeatureSet.FeatureToggle.FEATURE_TOGGLE_VIRTUAL_SERVICES)) {
            HttpUrl url = request.url();
            // encodedPath keeps percent-escapes as they are. A path of /api/items becomes
            // /mobiledev/api/items, and the scheme, host, port and query stay the same.
            HttpUrl virtualUrl = url.newBuilder()
                    .encodedPath(VIRTUAL_SERVICE_PATH + url.encodedPath())
                    .build();
            request = request.newBuilder().url(virtualUrl).build();
        }
        return chain.proceed(request);
    }
}
