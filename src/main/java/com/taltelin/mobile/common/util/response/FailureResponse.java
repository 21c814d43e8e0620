package com.taltelin.mobile.common.util.response;

import com.taltelin.mobile.util.app.ApplicationException;

/**
 * Work that failed, with why.
 */
public class FailureResponse extends Response {

    private final ApplicationException exception;

    /**
     * @param exception why the work failed
     */
    public FailureResponse(ApplicationException exception) {
        super(ResponseStatus.FAILURE);
        this.exception = exception;
    }

    public ApplicationException getException() {
        return exception;
    }
}
