package com.elvetro.sdk;

/**
 * Holds the server's error string, or null when it is absent.
 */
public class RestError$Detail {
    private String error = null;

    public String getErrorMessage() {
        return error;
    }
}
