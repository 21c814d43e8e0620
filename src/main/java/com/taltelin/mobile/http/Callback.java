package com.taltelin.mobile.http;

import java.io.IOException;

/**
 * Receives the outcome of {@link Call#enqueue(Callback)}.
 *
 * @param <T> the type of the success body
 * @param <E> the type of the error body
 */
public interface Callback<T, E> {

    /**
     * The service answered, with success or an error status.
     */
    void onResponse(Response<T, E> response);

    /**
     * The service could not be reached, or its reply could not be read.
     */
    void onFailure(IOException e);
}
