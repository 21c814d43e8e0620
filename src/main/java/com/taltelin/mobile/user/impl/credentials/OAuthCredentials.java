package com.taltelin.mobile.user.impl.credentials;

import com.taltelin.mobile.user.TaltelinCredentials;

import java.util.HashMap;
import java.util.Map;

/**
 * OAuth credentials: the access and refresh tokens of a signed-in user, with the time they were
 * received (milliseconds) and how long the access token lives (seconds).
 */
public class OAuthCredentials implements TaltelinCredentials {

    /** The key for the Authorization header. */
    public static final String AUTHORIZATION_KEY = "Authorization";

    private static final String BEARER_PREFIX = "Bearer ";

    /** Separates the parts of the configuration string. */
    private static final String DELIMITER = ";";

    private String accessToken;

    private String refreshToken;

    private long timestamp;

    private long ttl;

    /**
     * Default constructor, for restoring saved credentials.
     */
    public OAuthCredentials() {
    }

    /**
     * @param accessToken  the access token
     * @param refreshToken the refresh token
     * @param timestamp    when the tokens were received, in milliseconds
     * @param ttl          how long the access token lives, in seconds
     */
    public OAuthCredentials(String accessToken, String refreshToken, long timestamp, long ttl) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.timestamp = timestamp;
        this.ttl = ttl;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getTtl() {
        return ttl;
    }

    @Override
    public void setFromConfiguration(String configuration) {
        String[] parts = configuration.split(DELIMITER, -1);
        accessToken = parts[0];
        refreshToken = parts[1];
        timestamp = Long.parseLong(parts[2]);
        ttl = Long.parseLong(parts[3]);
    }

    @Override
    public String getConfiguration() {
        return accessToken + DELIMITER + refreshToken + DELIMITER + timestamp + DELIMITER + ttl;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>(1);
        headers.put(AUTHORIZATION_KEY, BEARER_PREFIX + accessToken);
        return headers;
    }
}
