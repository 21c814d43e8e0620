package com.taltelin.mobile.util.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An error body with a list of details, one for each field found wrong (e.g. of a bad request).
 */
public class DetailsErrorResponse extends BaseErrorResponse {

    @Expose
    @SerializedName("details")
    private List<DetailItem> details;

    public DetailsErrorResponse(List<DetailItem> details, String transactionId,
            String correlationId, int httpStatus, String appErrorCode) {
        super(transactionId, correlationId, httpStatus, appErrorCode);
        this.details = details;
    }

    /**
     * @return the details, may be null
     */
    public List<DetailItem> getDetails() {
        return details;
    }

    /**
     * What is wrong with one field.
     */
    public static class DetailItem {

        @Expose
        @SerializedName("fieldName")
        private String fieldName;

        @Expose
        @SerializedName("message")
        private String message;

        public DetailItem(String fieldName, String message) {
            this.fieldName = fieldName;
            this.message = message;
        }

        public String getFieldName() {
            return fieldName;
        }

        public String getMessage() {
            return message;
        }
    }
}
