package com.taltelin.mobile.http;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.domain.UserScopeIds;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.StringUtil;

import java.io.IOException;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Adds headers to every request: a fresh correlation id, User-Agent, device type, language, and
 * optional scope headers.
 */
public class CommonHeaderInterceptor implements Interceptor {

    public static final String HEADER_CORRELATION_ID = "X-Correlation-Id";
    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_DEVICE_TYPE = "X-Device-Type";

    private static final String HEADER_LOGIN_SCOPE = "Login-Scope";
    private static final String HEADER_APP_SESSION_SCOPE = "App-Session-Scope";

    private static final String USER_AGENT_PREFIX = "krogerco/";
    private static final String USER_AGENT_ENDING = "/Android";

    private final TaltelinContext taltelinContext;
    private final UserScopeIds userScopeIds;

    @Inject
    public CommonHeaderInterceptor(TaltelinContext taltelinContext, UserScopeIds userScopeIds) {
        this.taltelinContext = taltelinContext;
        this.userScopeIds = userScopeIds;
    }

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        // header() replaces any existing value, so these override values the caller set for the
        // same names. Each request gets a new random correlation UUID.
        Request.Builder builder = chain.request().newBuilder()
            .header(HEADER_CORRELATION_ID, UUID.randomUUID().toString())
            .header(HEADER_USER_AGENT, buildUserAgent())
            .header(HEADER_DEVICE_TYPE, buildDeviceTypeHeader())
            .header("Accept-Language", "en-US");

        // Runs after the fixed headers. Scope ids are read on every request, so a login or session
        // change takes effect on the next call.
        addScopeHeaders(builder);

        return chain.proceed(builder.build());
    }

    private String buildUserAgent() {
        String version = taltelinContext.getVersion().getUserAgentVersion();

        // The result has the form krogerco/<version>/Android, for example
        // "krogerco/1.2.3/Android".
        return (USER_AGENT_PREFIX + version + USER_AGENT_ENDING);
    }

    private String buildDeviceTypeHeader() {
        return LayoutTypeSpecifications.deviceType(taltelinContext.getApplicationContext());
    }

    private void addScopeHeaders(Request.Builder builder) {
        String loginScope = userScopeIds.getUserLoginGuid();
        // The header is omitted when the guid is null or empty, so the request goes without a
        // login scope instead of sending an empty value.
        if (StringUtil.isNotEmpty(loginScope)) {
            builder.header(HEADER_LOGIN_SCOPE, loginScope);
        }

        String sessionScope = userScopeIds.getUserSessionGuid();
        if (StringUtil.isNotEmpty(sessionScope)) {
            builder.header(HEADER_APP_SESSION_SCOPE, sessionScope);
        }
    }
}
