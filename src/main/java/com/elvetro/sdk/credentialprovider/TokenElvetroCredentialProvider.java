package com.elvetro.sdk.credentialprovider;

import java.util.HashMap;
import java.util.Map;

/**
 * A {@link ElvetroBasicCredentialProvider} that provides the usage token authorization header.
 */
public class TokenElvetroCredentialProvider implements ElvetroBasicCredentialProvider {
    private static final String TAG = "TokenElvetroCredentialProvider";
    /**
     * The token is fixed at construction and sent unchanged with every request.
     */
    private String usageToken;

    public TokenElvetroCredentialProvider(String usageToken){
        this.usageToken = usageToken;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Map<String, String> getAuthorizationHeaders() {
        final Map<String, String> headers = new HashMap<>();
        // A new map is built on each call, so callers may modify it.
        headers.put("Elvetro-Usage-Token", this.usageToken);
        return headers;
    }
}
