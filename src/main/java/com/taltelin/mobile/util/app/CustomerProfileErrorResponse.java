package com.taltelin.mobile.util.app;

/**
 * The error body of the customer profile services.
 */
public class CustomerProfileErrorResponse extends DetailErrorResponse {

    public CustomerProfileErrorResponse(DetailItem details, String transactionId,
            String correlationId, int httpStatus, String appErrorCode) {
        super(details, transactionId, correlationId, httpStatus, appErrorCode);
    }

    /**
     * @return the detail's message (user facing, else internal), null without one
     */
    public String getMessage() {
        return getDetailMessage();
    }
}
