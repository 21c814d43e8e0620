package com.taltelin.mobile.http.error;

import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;

import okhttp3.HttpUrl;

/**
 * Root component for the Http Error Handler Module
 * 
 */
public interface HttpErrorHandlerComponent extends TaltelinComponent {

    /**
     * TaltelinContext is the glue that allows consumer components to resolve their internal libraries. It should
     * never be stored internally.
     * @param context TaltelinContext
     * @param httpError int
     * @param url HttpUrl
     * @param body String
     */
    void onHttpError(TaltelinContext context, int httpError, HttpUrl url, String body);

    /**
     * TaltelinContext is the glue that allows consumer components to resolve their internal libraries. It should
     * never be stored internally.
     * @param context TaltelinContext
     * @param statusCode int
     * @param body String
     * @param url String
     * @param method String
     */
    void onHttpInvokerError(TaltelinContext context, int statusCode, String url, String method, String
            body);

    /**
     * Unlike the other two methods this takes no TaltelinContext, so an implementation has to send
     * the message without resolving anything through one.
     */
    void sendToSupportLogs(String messageToSend);
}
