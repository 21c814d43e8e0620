package com.elvetro.sdk;

import com.google.gson.annotations.SerializedName;

/**
 * Error body parsed by Gson. status stays 0 when the response leaves it out.
 */
public class RestError {
    private int status = 0;
    @SerializedName("message")
    private String message = null;
    private RestError$Detail details = null;

    public RestError$Detail getDetails() {
        return details;
    }

    public int getStatus() {
        return status;
    }

}
