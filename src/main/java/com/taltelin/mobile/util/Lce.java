package com.taltelin.mobile.util;

import androidx.annotation.Nullable;

import com.taltelin.mobile.util.app.ApplicationException;

/**
 * The state of a piece of work that loads data: Loading, Content (the data) or Error.
 *
 * @param <T> the type of the data
 */
public final class Lce<T> {

    private final boolean loading;

    @Nullable
    private final T data;

    @Nullable
    private final ApplicationException error;

    private Lce(boolean loading, @Nullable T data, @Nullable ApplicationException error) {
        this.loading = loading;
        this.data = data;
        this.error = error;
    }

    /**
     * @return the state of work still loading
     */
    public static <T> Lce<T> loading() {
        return new Lce<>(true, null, null);
    }

    /**
     * @return the state of work done, with its data
     */
    public static <T> Lce<T> data(@Nullable T data) {
        return new Lce<>(false, data, null);
    }

    /**
     * @return the state of work that failed
     */
    public static <T> Lce<T> error(ApplicationException error) {
        return new Lce<>(false, null, error);
    }

    /**
     * @return true while loading
     */
    public boolean isLoading() {
        return loading;
    }

    /**
     * @return true when the work is done without an error
     */
    public boolean hasData() {
        return !loading && error == null;
    }

    /**
     * @return true when the work failed
     */
    public boolean hasError() {
        return error != null;
    }

    /**
     * @return the data, null unless {@link #hasData()}
     */
    @Nullable
    public T getData() {
        return data;
    }

    /**
     * @return the error, null unless {@link #hasError()}
     */
    @Nullable
    public ApplicationException getError() {
        return error;
    }
}
