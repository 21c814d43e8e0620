/*
 * Carries the two values Gson reads from the service's JSON keys "success" and "message", with an
 * empty constructor and plain getters and setters.
 */
package com.taltelin.mobile.pharmacy.domain;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy service's answer to an update: whether it succeeded and its message.
 */
public class BasicSuccessResponse {

    /**
     * Stays false when the JSON has no "success" key.
     */
    @Expose
    @SerializedName("success")
    private boolean success;

    @Expose
    @SerializedName("message")
    private String message;

    public BasicSuccessResponse() {
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
