package com.taltelin.mobile.http;

import okhttp3.Headers;

/**
 * The reply of a {@link Call}: the body on success, or the error body read as {@code E} when the
 * service answered with an error status.
 *
 * @param <T> the type of the success body
 * @param <E> the type of the error body
 */
public final class Response<T, E> {

    private final retrofit2.Response<T> response;

    private final E error;

    public Response(retrofit2.Response<T> response, E error) {
        this.response = response;
        this.error = error;
    }

    /**
     * @return true when the status code is in 200..299
     */
    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    /**
     * @return the body of a successful reply, null otherwise
     */
    public T body() {
        return response.body();
    }

    /**
     * @return the error body of an unsuccessful reply, null when there is none or it could not be
     * read
     */
    public E error() {
        return error;
    }

    public int code() {
        return response.code();
    }

    public String message() {
        return response.message();
    }

    public Headers headers() {
        return response.headers();
    }

    /**
     * @return the HTTP reply as received
     */
    public okhttp3.Response raw() {
        return response.raw();
    }

    /**
     * @return the full URL of the request this reply answers
     */
    public String endpointPath() {
        return response.raw().request().url().toString();
    }
}
