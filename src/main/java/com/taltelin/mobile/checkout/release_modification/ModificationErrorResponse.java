package com.taltelin.mobile.checkout.release_modification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.util.app.BaseErrorResponse;
import com.taltelin.mobile.util.app.DetailItem;

/**
 * Error body for a failed release modification, adding the problem detail used to choose which
 * checkout exception is raised.
 */
public class ModificationErrorResponse extends BaseErrorResponse {

    /**
     * Accepts either "detail" or "details" from the server, so both spellings fill the same field.
     */
    @SerializedName(value = "detail", alternate = {"details"})
    @Expose
    private DetailItem detail;

    public ModificationErrorResponse(
        DetailItem detail,
        String errorMessage,
        String userFacingMessage,
        int errorType,
        String errorInfo
    ) {
        super( errorMessage,  userFacingMessage,  errorType, errorInfo);
        this.detail = detail;
    }

    public DetailItem getDetail() {
        return detail;
    }
}
