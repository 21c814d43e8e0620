package com.taltelin.mobile.common.util.response;

/**
 * How a piece of background work (e.g. a loader's) ended.
 */
public class Response {

    private final ResponseStatus status;

    /**
     * @param status how the work ended
     */
    public Response(ResponseStatus status) {
        this.status = status;
    }

    public ResponseStatus getStatus() {
        return status;
    }
}
