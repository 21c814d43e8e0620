package com.taltelin.mobile.preferredstore.domain;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.taltelin.mobile.util.app.BaseErrorResponse;

import java.util.List;

public class PreferredStoreErrorResponse extends BaseErrorResponse
{
    /**
     * error data holder.
     */
    @Expose
    private List<DetailItem> details;

    /**
     * The details list is kept as given and may be null or empty; the getters below handle both.
     */
    public PreferredStoreErrorResponse(List<DetailItem> details, String status, String traceId, int code, @Nullable String method)
    {
        super(status, traceId, code, method);
        this.details = details;
    }

    /**
     * Only the first detail item is reported; a null list, an empty list or a null message all
     * give "" rather than null.
     */
    public String getMessage() {
        return (details != null && !details.isEmpty() && details.get(0).getMessage() != null) ? details.get(0).getMessage() : "";
    }

    /**
     * Same rule as getMessage: first item's field name, or "" when absent.
     */
    public String getFieldName() {
        return (details != null && !details.isEmpty() && details.get(0).getFieldName() != null) ? details.get(0).getFieldName() : "";
    }

    public static class DetailItem {

        @Expose
        private String fieldName;

        @Expose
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
