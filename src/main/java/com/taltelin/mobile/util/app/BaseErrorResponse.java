/*
 * Holds the fields every service error body shares, filled by Gson through the serialized names or
 * by the constructor; BaseDetailErrorResponse extends it with a detail.
 */
package com.taltelin.mobile.util.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The common part of a service's error body: the ids that trace the request, the HTTP status and
 * the application's error code.
 */
public class BaseErrorResponse {

    @Expose
    @SerializedName("transactionId")
    private String transactionId;

    @Expose
    @SerializedName("correlationId")
    private String correlationId;

    /**
     * A primitive int, so a body without httpStatus leaves 0 here rather than null.
     */
    @Expose
    @SerializedName("httpStatus")
    private int httpStatus;

    @Expose
    @SerializedName("appErrorCode")
    private String appErrorCode;

    public BaseErrorResponse(String transactionId, String correlationId, int httpStatus,
            String appErrorCode) {
        this.transactionId = transactionId;
        this.correlationId = correlationId;
        this.httpStatus = httpStatus;
        this.appErrorCode = appErrorCode;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    public String getAppErrorCode() {
        return appErrorCode;
    }
}
