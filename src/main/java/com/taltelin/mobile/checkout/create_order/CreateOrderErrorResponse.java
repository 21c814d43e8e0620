package com.taltelin.mobile.checkout.create_order;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.util.app.BaseErrorResponse;
import com.taltelin.mobile.util.app.DetailItem;

/**
 * Model class for the error response of a create order request.
 */
public class CreateOrderErrorResponse extends BaseErrorResponse {

    /**
     * Accepts either "detail" or "details" from the server; if both appear, the last one parsed
     * wins.
     */
    @Expose
    @SerializedName(value = "detail", alternate = {"details"})
    private DetailItem detail;

    /**
     * Creates meaningful object for handling the response based on HTTP status code, error code and
     * reason.
     *
     * @param statusCode The HTTP status code of the response.
     * @param errorCode  The error code.
     * @param errorMessage The details of the error.
     * @param reason The description of the error sent from server.
     * @param detail The detail of the error sent from server.
     */
    public CreateOrderErrorResponse(DetailItem detail, String errorCode,
                                    String errorMessage, int statusCode, String reason) {
        super(errorCode, errorMessage, statusCode, reason);
        this.detail = detail;
    }

    public DetailItem getDetail() {
        return detail;
    }
}
