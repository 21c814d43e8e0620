/*
 * Retrofit asks Factory.get about each service method's return type. When the type is this
 * package's two-argument Call, the factory finds a body converter for the second type argument and
 * builds an adapter that holds it along with Retrofit's callback executor. adapt wraps each
 * Retrofit call in an ErrorHandlingCall. That call passes execute, enqueue, cancel and clone
 * through to the wrapped call, and turns every reply into a Response that carries the converted
 * error body. Outcomes of enqueue are handed to the callback executor when Retrofit has one, and
 * otherwise run on the thread Retrofit calls back on.
 */
package com.taltelin.mobile.http;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import javax.inject.Inject;

import dagger.Reusable;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Adapts Retrofit's calls to {@link Call}s whose unsuccessful replies carry their error body read
 * as the service method's second type argument.
 *
 * @param <T> the type of the success body
 * @param <E> the type of the error body
 */
public final class ErrorHandlingCallAdapter<T, E> implements CallAdapter<T, Call<T, E>> {

    /**
     * The success body type, which Retrofit uses to choose the converter for successful replies.
     */
    private final Type responseType;

    private final Converter<ResponseBody, E> errorConverter;

    /**
     * This can be null, and deliver then runs callbacks directly.
     */
    private final Executor callbackExecutor;

    ErrorHandlingCallAdapter(Type responseType, Converter<ResponseBody, E> errorConverter,
            Executor callbackExecutor) {
        this.responseType = responseType;
        this.errorConverter = errorConverter;
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public Type responseType() {
        return responseType;
    }

    @Override
    public Call<T, E> adapt(retrofit2.Call<T> call) {
        return new ErrorHandlingCall<>(call, errorConverter, callbackExecutor);
    }

    /**
     * Makes {@link ErrorHandlingCallAdapter}s for service methods that return {@link Call}.
     */
    @Reusable
    public static final class Factory extends CallAdapter.Factory {

        @Inject
        public Factory() {
        }

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null lets Retrofit try its other call adapter factories for return types
            // other than Call.
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            // A raw Call names neither body type, so the service method fails when Retrofit builds
            // it rather than on a request.
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException(
                        "Call must have generic types (for example, Call<ResponseBody, ErrorBody>)");
            }
            // For Call<Order, ErrorBody>, index 0 gives Order and index 1 gives ErrorBody. A
            // wildcard such as ? extends ErrorBody resolves to its upper bound.
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            Type errorType = getParameterUpperBound(1, (ParameterizedType) returnType);
            // The error converter is found once for each service method and reused by every call
            // the method makes.
            Converter<ResponseBody, ?> errorConverter =
                    retrofit.responseBodyConverter(errorType, new Annotation[0]);
            return new ErrorHandlingCallAdapter<>(responseType, errorConverter,
                    retrofit.callbackExecutor());
        }
    }

    /**
     * A {@link Call} over Retrofit's call.
     */
    private static final class ErrorHandlingCall<T, E> implements Call<T, E> {

        private final retrofit2.Call<T> call;

        private final Converter<ResponseBody, E> errorConverter;

        private final Executor callbackExecutor;

        ErrorHandlingCall(retrofit2.Call<T> call, Converter<ResponseBody, E> errorConverter,
                Executor callbackExecutor) {
            this.call = call;
            this.errorConverter = errorConverter;
            this.callbackExecutor = callbackExecutor;
        }

        @Override
        public Response<T, E> execute() throws IOException {
            return toResponse(call.execute());
        }

        @Override
        public void enqueue(final Callback<T, E> callback) {
            call.enqueue(new retrofit2.Callback<T>() {
                @Override
                public void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
                    // The error body is read here, before the hand-off, so the runnable only
                    // passes on a finished Response.
                    final Response<T, E> result = toResponse(response);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }

                @Override
                public void onFailure(retrofit2.Call<T> call, final Throwable t) {
                    // Callback.onFailure takes only IOException, so any other throwable is
                    // wrapped, keeping it as the cause.
                    final IOException e = t instanceof IOException
                            ? (IOException) t : new IOException(t);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e);
                        }
                    });
                }
            });
        }

        private void deliver(Runnable runnable) {
            if (callbackExecutor != null) {
                callbackExecutor.execute(runnable);
            } else {
                runnable.run();
            }
        }

        /**
         * Reads the error body of an unsuccessful reply; an unreadable one gives no error.
         */
        private Response<T, E> toResponse(retrofit2.Response<T> response) {
            E error = null;
            ResponseBody errorBody = response.errorBody();
            // A successful reply has no error body, so there is nothing to convert.
            if (!response.isSuccessful() && errorBody != null) {
                try {
                    // If conversion throws, the error stays null and the Response is still
                    // returned with its status.
                    error = errorConverter.convert(errorBody);
                } catch (IOException | RuntimeException e) {
                    error = null;
                } finally {
                    // The body is closed in finally, so it is released whether or not conversion
                    // succeeds.
                    errorBody.close();
                }
            }
            return new Response<>(response, error);
        }

        @Override
        public boolean isExecuted() {
            return call.isExecuted();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public boolean isCanceled() {
            return call.isCanceled();
        }

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public Call<T, E> clone() {
            // A Retrofit call runs only once, so a clone wraps a fresh copy of it while sharing
            // the converter and executor.
            return new ErrorHandlingCall<>(call.clone(), errorConverter, callbackExecutor);
        }

        @Override
        public Request request() {
            return call.request();
        }
    }
}
