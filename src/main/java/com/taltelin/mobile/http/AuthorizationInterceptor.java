package com.taltelin.mobile.http;

import androidx.annotation.NonNull;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.oauth.exceptions.OAuthRefreshTokenException;
import com.taltelin.mobile.oauth.manager.OAuthTokenManager;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds the signed-in user's authorization to requests. With the OAUTH_ENABLED bootstrap feature
 * on, that is the user's OAuth access token, made valid first (refreshed, or requested anew with
 * the user's credentials); otherwise the user's credentials themselves. A request that already
 * carries an Authorization header keeps it, except for the marker "No-Authorization", which is
 * taken off and the request sent without authorization.
 */
public class AuthorizationInterceptor implements Interceptor {

    static final String HEADER_AUTHORIZATION = "Authorization";
    static final String NO_AUTHORIZATION = "No-Authorization";

    private static final String OAUTH_LOGIN_PREF = "OAUTH_LOGIN_PREF";
    private static final String BASIC_AUTH_TYPE = "BASIC_AUTH_TYPE";

    private final TaltelinContext taltelinContext;
    private final OAuthTokenManager oAuthTokenManager;
    private final ConfigurationComponent configurationComponent;

    @Inject
    public AuthorizationInterceptor(TaltelinContext taltelinContext,
            OAuthTokenManager oAuthTokenManager,
            ConfigurationComponent configurationComponent) {
        this.taltelinContext = taltelinContext;
        this.oAuthTokenManager = oAuthTokenManager;
        this.configurationComponent = configurationComponent;
    }

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String authorization = request.header(HEADER_AUTHORIZATION);

        if (NO_AUTHORIZATION.equals(authorization)) {
            return chain.proceed(request.newBuilder().removeHeader(HEADER_AUTHORIZATION).build());
        }
        if (authorization != null) {
            return chain.proceed(request);
        }

        TaltelinUserManagerComponent userManager =
                taltelinContext.getComponent(TaltelinUserManagerComponent.class);
        if (!userManager.isAuthenticated()) {
            return chain.proceed(request);
        }

        TaltelinCredentials credentials;
        if (configurationComponent.isBootstrapFeatureEnabled(
                BootstrapFeatureWrapper.BootstrapFeature.OAUTH_ENABLED)) {
            ensureOAuthTokens(userManager);
            credentials = oAuthTokenManager.getCredentials();
        } else {
            credentials = userManager.getCredentials(BASIC_AUTH_TYPE);
        }

        if (credentials != null && credentials.getHeaders() != null) {
            Request.Builder builder = request.newBuilder();
            for (Map.Entry<String, String> header : credentials.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        }
        return chain.proceed(request);
    }

    /**
     * Makes the stored OAuth tokens valid: refreshes them when they have expired, or, when there
     * are none (or they cannot be refreshed), requests new ones with the user's credentials.
     */
    private void ensureOAuthTokens(TaltelinUserManagerComponent userManager) {
        if (taltelinContext.getPreferencesManager().getBoolean(OAUTH_LOGIN_PREF)) {
            try {
                if (oAuthTokenManager.validateOrRefreshTokens()) {
                    return;
                }
            } catch (OAuthRefreshTokenException e) {
                // No refresh token: new tokens are requested below.
            }
        }
        BasicAuthCredentials basicAuthCredentials =
                (BasicAuthCredentials) userManager.getCredentials(BASIC_AUTH_TYPE);
        if (basicAuthCredentials != null) {
            oAuthTokenManager.getOauthToken(basicAuthCredentials);
        }
    }
}
