package com.elvetro.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Error body parsed by Gson. status stays 0 when the response leaves it out.
 */
public class RestError {
    private int status = 0;
    @SerializedName("message")
    private String message = null;
    private Detail details = null;

    public Detail getDetails() {
        return details;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Holds the server's error string, or null when it is absent.
     */
    public static class Detail {
        private String error = null;

        public String getErrorMessage() {
            return error;
        }
    }
}
