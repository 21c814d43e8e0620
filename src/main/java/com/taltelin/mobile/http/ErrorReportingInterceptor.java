package com.taltelin.mobile.http;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.error.HttpErrorHandlerComponent;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;

/**
 * Tells every loaded {@link HttpErrorHandlerComponent} of each reply with an error status, with
 * the status, the URL and the reply's body.
 */
public class ErrorReportingInterceptor implements Interceptor {

    /** The most of an error body that is passed on. */
    private static final long MAX_BODY_BYTES = 64 * 1024;

    private final TaltelinContext taltelinContext;

    @Inject
    public ErrorReportingInterceptor(TaltelinContext taltelinContext) {
        this.taltelinContext = taltelinContext;
    }

    @Override
    public okhttp3.Response intercept(@NonNull Chain chain) throws IOException {
        okhttp3.Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()
                && taltelinContext.getComponentManager().isLoaded(HttpErrorHandlerComponent.class)) {
            String body = response.peekBody(MAX_BODY_BYTES).string();
            for (HttpErrorHandlerComponent errorHandler : taltelinContext.getComponentManager()
                    .getComponentsForInterface(HttpErrorHandlerComponent.class)) {
                errorHandler.onHttpError(taltelinContext, response.code(),
                        response.request().url(), body);
            }
        }
        return response;
    }
}
