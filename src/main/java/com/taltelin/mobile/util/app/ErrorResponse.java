package com.taltelin.mobile.util.app;

/**
 * The error body most services answer with: the common fields and one detail.
 */
public class ErrorResponse extends BaseDetailErrorResponse {

    public ErrorResponse(DetailItem detail, String transactionId, String correlationId,
            int httpStatus, String appErrorCode) {
        super(detail, transactionId, correlationId, httpStatus, appErrorCode);
    }
}
