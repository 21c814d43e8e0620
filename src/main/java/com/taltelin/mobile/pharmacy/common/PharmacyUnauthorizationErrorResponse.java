package com.taltelin.mobile.pharmacy.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The pharmacy's answer to a request that is not authorized: the status (401), the error code and
 * the id of the request. It marks a {@link com.taltelin.mobile.util.ws.WebServiceResponseException}
 * as a sign-in problem rather than another service error, and travels in a Bundle as Serializable.
 */
public class PharmacyUnauthorizationErrorResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @Expose
    @SerializedName("status")
    private int status = 401;

    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    @Expose
    @SerializedName("requestId")
    private String requestId;

    public PharmacyUnauthorizationErrorResponse() {
    }

    public int getStatus() {
        return status;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }
}
