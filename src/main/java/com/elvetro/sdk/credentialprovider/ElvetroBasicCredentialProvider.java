package com.elvetro.sdk.credentialprovider;

import java.util.Map;

/**
 * Supplies the authorization headers the SDK sends with each request to its platform.
 */
public interface ElvetroBasicCredentialProvider {

    /**
     * @return the header names and values that authorize a request
     */
    Map<String, String> getAuthorizationHeaders();
}
