package com.taltelin.mobile.user;

import java.util.Map;

/**
 * Credentials of a {@link TaltelinUser}. Each credentials type gives the HTTP headers that
 * authenticate a request and can be saved as, and restored from, a single configuration string.
 */
public interface TaltelinCredentials {

    /**
     * Restores these credentials from a string made by {@link #getConfiguration()}.
     *
     * @param configuration the saved credentials.
     */
    void setFromConfiguration(String configuration);

    /**
     * @return these credentials as a single string, for saving.
     */
    String getConfiguration();

    /**
     * @return the HTTP headers that carry these credentials.
     */
    Map<String, String> getHeaders();
}
