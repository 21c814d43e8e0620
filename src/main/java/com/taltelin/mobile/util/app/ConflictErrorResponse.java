package com.taltelin.mobile.util.app;

/**
 * The error body of a conflict (HTTP 409): its detail holds the title and message for the user.
 */
public class ConflictErrorResponse extends BaseDetailErrorResponse {

    public ConflictErrorResponse(DetailItem detail, String transactionId, String correlationId,
            int httpStatus, String appErrorCode) {
        super(detail, transactionId, correlationId, httpStatus, appErrorCode);
    }
}
