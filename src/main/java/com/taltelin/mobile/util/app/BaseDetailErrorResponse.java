package com.taltelin.mobile.util.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service's error body with one detail.
 */
public class BaseDetailErrorResponse extends BaseErrorResponse {

    @Expose
    @SerializedName(value = "detail", alternate = {"details"})
    private DetailItem detail;

    public BaseDetailErrorResponse(DetailItem detail, String transactionId, String correlationId,
            int httpStatus, String appErrorCode) {
        super(transactionId, correlationId, httpStatus, appErrorCode);
        this.detail = detail;
    }

    /**
     * @return the detail, may be null
     */
    public DetailItem getDetail() {
        return detail;
    }

    /**
     * @return the detail's user facing message, else its internal message; null without a detail
     */
    public String getDetailMessage() {
        if (detail == null) {
            return null;
        }
        String message = detail.getUserFacingMessage();
        return message != null && message.length() > 0 ? message : detail.getErrorMessage();
    }
}
