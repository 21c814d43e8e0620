package com.taltelin.mobile.util.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A service's error body whose detail is named "details".
 */
public class DetailErrorResponse extends BaseErrorResponse {

    @Expose
    @SerializedName(value = "details", alternate = {"detail"})
    private DetailItem details;

    public DetailErrorResponse(DetailItem details, String transactionId, String correlationId,
            int httpStatus, String appErrorCode) {
        super(transactionId, correlationId, httpStatus, appErrorCode);
        this.details = details;
    }

    /**
     * @return the detail, may be null
     */
    public DetailItem getDetails() {
        return details;
    }

    /**
     * @return the detail's user facing message, else its internal message; null without either
     */
    public String getDetailMessage() {
        return getDetailMessage(null);
    }

    /**
     * @param defaultMessage the message when the detail has none
     * @return the detail's user facing message, else its internal message, else defaultMessage
     */
    public String getDetailMessage(String defaultMessage) {
        if (details != null) {
            if (isPresent(details.getUserFacingMessage())) {
                return details.getUserFacingMessage();
            }
            if (isPresent(details.getErrorMessage())) {
                return details.getErrorMessage();
            }
        }
        return defaultMessage;
    }

    private static boolean isPresent(String message) {
        return message != null && message.trim().length() > 0;
    }
}
