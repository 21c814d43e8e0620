package com.taltelin.mobile.common.util.response;

/**
 * Receives the outcome of background work.
 *
 * @param <T> the type of the work's result
 */
public interface ResultProcessor<T> {

    /**
     * The work succeeded with the result.
     */
    void onSuccess(T result);

    /**
     * The work failed.
     */
    void onFailure(Exception exception);
}
