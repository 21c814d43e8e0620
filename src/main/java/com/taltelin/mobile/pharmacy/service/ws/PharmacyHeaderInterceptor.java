package com.taltelin.mobile.pharmacy.service.ws;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinVersion;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Add global headers to pharmacy requests
 *
 */
public class PharmacyHeaderInterceptor implements Interceptor {

    protected static final String REQUEST_HEADER_RX_MACHINE_TOKEN =
            "TaltelinCo-RxMachineToken";
    protected static final String REQUEST_HEADER_RX_SESSION_TOKEN =
            "sessionId";
    protected static final String REQUEST_HEADER_USER_AGENT =
            "User-Agent";
    protected static final String REQUEST_HEADER_APP_AUTHORIZATION_TOKEN =
            "X-ApplicationAuthorizationToken";
    protected static final String REQUEST_HEADER_CORRELATION_ID =
            "x-correlation-id";
    protected static final String USER_AGENT_PREFIX = "krogerco/";
    protected static final String USER_AGENT_ENDING = "/Android";

    private final TaltelinContext taltelinContext;
    private final PharmacyUserRepo pharmacyUserRepo;

    public PharmacyHeaderInterceptor(TaltelinContext taltelinContext,
                                     PharmacyUserRepo pharmacyUserRepo) {
        this.taltelinContext = taltelinContext;
        this.pharmacyUserRepo = pharmacyUserRepo;
    }

    /**
     * On each call without an Authorization header, the pharmacy machine token
     * and session token are added as headers; a No-Authorization placeholder is
     * removed. Also, common header information like User-Agent, Content-Type,
     * correlation id and banner is added.
     */
    @ NonNull
    @Override
    public Response intercept(@NonNull Chain chain)
            throws IOException {
        // Chain requests are immutable, so headers are changed on a copy built from newBuilder().
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();

        // Only requests without their own Authorization header get the stored pharmacy tokens.
        if(originalRequest.header("Authorization") == null) {
            addPharmacyMachineToken(builder);
            addPharmacySessionToken(builder);
        } else if(Objects.equals(originalRequest.header("Authorization"), "No-Authorization")) {
            builder.removeHeader("Authorization");
        }

        // Common headers are added, not set, so a header already on the request is sent twice.
        setupCommonHeaders(builder);
        // Banner comes from the context on every request, so a banner change applies at once.
        addBannerHeader(this.taltelinContext.getBanner().getBannerKey(), builder);

        Request request = builder.build();
        return chain.proceed(request);
    }

    private void setupCommonHeaders(Request.Builder builder) {
        builder.addHeader(REQUEST_HEADER_USER_AGENT,
                        this.buildUserAgent(taltelinContext.getVersion()))
                .addHeader("Content-Type", "application/json")
                .addHeader(REQUEST_HEADER_CORRELATION_ID, UUID.randomUUID().toString());
    }

    /**
     * Builds the user agent string from the app version.
     */
    private String buildUserAgent(TaltelinVersion taltelinVersion) {
        // For example, a user-agent version of 1.2 gives "krogerco/1.2/Android".
        return USER_AGENT_PREFIX + taltelinVersion.getUserAgentVersion() + USER_AGENT_ENDING;
    }

    private void addBannerHeader(String applicableBanner, Request.Builder builder) {
        if (applicableBanner != null) {
            // Sent in lower case whatever case the banner key has; skipped when the key is null.
            builder.addHeader("TaltelinCo-ApplicableBanner", applicableBanner.toLowerCase());
        }
    }

    private void addPharmacySessionToken(Request.Builder builder) {
        // Nothing is added when there is no user or token, so such a request goes out without a
        // session.
        if (pharmacyUserRepo.getPharmacyUser() != null
                && pharmacyUserRepo.getPharmacyUser().getSessionToken() != null) {
            builder.addHeader(REQUEST_HEADER_RX_SESSION_TOKEN, pharmacyUserRepo.getPharmacyUser().getSessionToken());
        }
    }

    private void addPharmacyMachineToken(Request.Builder builder) {
        // All three levels are checked because the user, the token object and its value may each
        // be null.
        if (pharmacyUserRepo.getPharmacyUser() != null
                && pharmacyUserRepo.getPharmacyUser().getMachineToken() != null
                && pharmacyUserRepo.getPharmacyUser().getMachineToken().getValue() != null) {
            builder.addHeader(REQUEST_HEADER_RX_MACHINE_TOKEN,
                    pharmacyUserRepo.getPharmacyUser().getMachineToken().getValue());
        }
    }
}
