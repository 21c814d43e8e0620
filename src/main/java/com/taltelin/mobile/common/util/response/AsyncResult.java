package com.taltelin.mobile.common.util.response;

import com.taltelin.mobile.util.app.Optional;

/**
 * The result of background work: the value it got, if any, and how it ended.
 *
 * @param <T> the type of the value
 */
public class AsyncResult<T> {

    private final Optional<T> result;

    private final Response response;

    /**
     * @param result   the value, empty when the work failed
     * @param response how the work ended
     */
    public AsyncResult(Optional<T> result, Response response) {
        this.result = result;
        this.response = response;
    }

    public Optional<T> getResult() {
        return result;
    }

    public Response getResponse() {
        return response;
    }

    /**
     * @return true when the work succeeded
     */
    public boolean isSuccess() {
        return response != null && response.getStatus() == ResponseStatus.SUCCESS;
    }
}
