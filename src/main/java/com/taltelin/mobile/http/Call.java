package com.taltelin.mobile.http;

import java.io.IOException;

import okhttp3.Request;

/**
 * A call to a web service whose reply is either a body of type {@code T} or, when the service
 * answers with an error status, an error body of type {@code E}. Service interfaces return it;
 * {@link ErrorHandlingCallAdapter.Factory} makes it from Retrofit's call.
 *
 * @param <T> the type of the success body
 * @param <E> the type of the error body
 */
public interface Call<T, E> extends Cloneable {

    /**
     * Sends the request and waits for the reply.
     *
     * @throws IOException when the service could not be reached or its reply not read
     */
    Response<T, E> execute() throws IOException;

    /**
     * Sends the request in the background and hands the reply to the callback.
     */
    void enqueue(Callback<T, E> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    /**
     * @return a new, not yet executed, call to the same service
     */
    Call<T, E> clone();

    /**
     * @return the request this call sends
     */
    Request request();
}
