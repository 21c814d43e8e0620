package com.elvetro.sdk.credentialprovider;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link ElvetroBasicCredentialProvider} that provides the session ID authorization header.
 */
public class SessionIDCredentialProvider implements ElvetroBasicCredentialProvider {
    private static final String TAG = "SessionIDCredentialProvider";
    private String sessionId;

    public SessionIDCredentialProvider (String sessionId){
        this.sessionId = sessionId;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Map<String, String> getAuthorizationHeaders() {
        final Map<String, String> headers = new HashMap<>();
        // A null sessionId is still put into the map as a null header value.
        headers.put("cs-api-session", this.sessionId);
        return headers;
    }
}
