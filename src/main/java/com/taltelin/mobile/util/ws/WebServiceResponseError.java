package com.taltelin.mobile.util.ws;

import android.os.Parcelable;

/**
 * The error a web service answered with: its HTTP status and the messages and codes of its body.
 */
public interface WebServiceResponseError extends Parcelable {

    String getRequestId();

    void setRequestId(String requestId);

    /**
     * @return the message meant for developers, may be null
     */
    String getDeveloperMessage();

    void setDeveloperMessage(String developerMessage);

    String getErrorCode();

    void setErrorCode(String errorCode);

    /**
     * @return the error's message, may be null
     */
    String getMessage();

    /**
     * @return the HTTP status, 0 when the service could not be reached
     */
    int getStatus();

    void setStatus(int status);

    /**
     * @return the message meant for the user, may be null
     */
    String getUserMessage();

    void setUserMessage(String userMessage);
}
