package com.taltelin.mobile.util.app;

/**
 * The error body of the product search services.
 */
public class SearchErrorResponse extends DetailErrorResponse {

    public SearchErrorResponse(DetailItem details, String transactionId, String correlationId,
            int httpStatus, String appErrorCode) {
        super(details, transactionId, correlationId, httpStatus, appErrorCode);
    }
}
