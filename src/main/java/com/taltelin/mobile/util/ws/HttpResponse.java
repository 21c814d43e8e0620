package com.taltelin.mobile.util.ws;

import android.content.Context;

import com.taltelin.mobile.http.R;
import com.taltelin.mobile.util.log.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Class which encapsulates the HTTP response from the web service.
 *
 */
public class HttpResponse {

    /** The log tag. */
    private static final String LOG_TAG = "HttpResponse";

    /** Whether the response from the app is exceptional. */
    public final boolean exceptional;

    /** Valid HTTP status code for the response. */
    public final int statusCode;

    /** The reason message for an application exceptional response. */
    public final String reason;

    /** The Exceptional message. */
    public final String exceptionMessage;
    
    /** Response of the endpoint, could be an error or valid response. */
    public InputStream response;

    /** The response headers, useful when client would like to do extra work on them */
    public final Map<String, List<String>> headerValues;

    /**
     * Creates a successful web service response with the HTTP status code and
     * InputStream
     * 
     * @param response
     *            the Stream object to create
     * @param headers
     *            the response headers
     * @param httpStatusCode
     *            an HTTP status code that represents success
     * @return the HTTP response
     */
    public static final HttpResponse createSuccessResponse(InputStream response,
        Map<String, List<String>> headers, int httpStatusCode) {

        // A success response never carries a reason or exception message, so getExceptionalMessage
        // returns null for it.
        return new HttpResponse(false, httpStatusCode, null, null, response, headers);
    }

    /**
     * Creates an <code>HttpResponse</code> that represents an Application Exception error message.
     * This error is for the application logic.
     * 
     * @param exceptionalMessage message explaining the exception
     * @return an <code>HttpResponse</code> that represents an application exception
     *         error
     */
    public static final HttpResponse createApplicationExceptionalResponse(String exceptionalMessage) {
        // Status 0 marks an application exception with no HTTP status; is400Series and isAccepted
        // are then false.
        return createApplicationExceptionalResponse(0, exceptionalMessage);
    }

    /**
     * Creates an <code>HttpResponse</code> that represents an Application Exception error message.
     * This error is for the application logic.
     * 
     * @param httpStatusCode the HTTP status code associated with the exceptional response.
     * @param exceptionalMessage message explaining the exception
     * @return an <code>HttpResponse</code> that represents an application exception
     *         error
     */
    public static final HttpResponse createApplicationExceptionalResponse(int httpStatusCode,
        String exceptionalMessage) {
        // No stream and no headers are kept, so getResponse returns null and dumpHeaders prints
        // only the "Headers: " prefix.
        return new HttpResponse(true, httpStatusCode, exceptionalMessage, null, null, null);
    }

    /**
     * Creates an <code>HttpResponse</code> that represents an Application Exception error message.
     * This form is useful when the client wants to be informed about the headers of the current
     * request.
     * 
     * @param httpStatusCode the HTTP status code associated with the exceptional response.
     * @param exceptionalMessage message explaining the exception
     * @param headers the response headers
     * @return an <code>HttpResponse</code> that represents an application exception error
     */
    public static final HttpResponse createApplicationExceptionalResponse(final int httpStatusCode,
        final String exceptionalMessage, final Map<String, List<String>> headers) {
        return new HttpResponse(true, httpStatusCode, exceptionalMessage, null, null, headers);
    }

    /**
     * Creates an <code>HttpResponse</code> that represents an Application Exception response. This
     * form is useful when the client wants to be informed about the headers and payload of the
     * current request.
     * 
     * @param httpStatusCode the HTTP status code associated with the exceptional response.
     * @param exceptionalMessage message explaining the exception
     * @param headers the response headers
     * @param responseStream the response payload
     * @return an <code>HttpResponse</code> that represents an application exception error
     */
    public static final HttpResponse createApplicationExceptionalResponse(final int httpStatusCode,
            final String exceptionalMessage, final Map<String, List<String>> headers,
            final InputStream responseStream) {
        // The payload stream is kept alongside the message so a caller can still read an error
        // body.
        return new HttpResponse(true, httpStatusCode, exceptionalMessage, null, responseStream,
                headers);
    }
    
    /**
     * Creates an <code>HttpResponse</code> that represents a system Exception error message. This
     * error is created when the exception is an HTTP response code not in the 200's.
     * 
     * @param httpStatusCode the http status code as an exception was thrown
     * @param errorStream the input stream for the exceptional message
     * @return an <code>HttpResponse</code> that represents a system exception error
     */
    public static final HttpResponse createSystemExceptionalResponse(int httpStatusCode, InputStream errorStream) {
        // The reason stays null, so getExceptionalMessage falls back to the localized generic
        // error string rather than reading this stream.
        return new HttpResponse(true, httpStatusCode, null, null, errorStream, null);
    }

    /**
     * Creates an <code>HttpResponse</code> that represents a system Exception error message. This
     * error is for creating default error messages for Application Exceptions that are to be
     * displayed to the User (Final catch block). This is needed to allow Java exceptions to be
     * thrown for system errors but application errors to be handled more gracefully.
     * 
     * @param exceptionalMessage message explaining the exception
     * @return an <code>HttpResponse</code> that represents a system exception error
     */
    public static final HttpResponse createSystemExceptionalResponse(String exceptionalMessage) {
        // The message goes into exceptionMessage, not reason, so it is only logged and the user
        // sees the generic localized string.
        return new HttpResponse(true, 0, null, exceptionalMessage, null, null);
    }
    
    /**
     * Creates an <code>HttpResponse</code> object that represents either a successful response or
     * a system or application exception
     * 
     * @param exceptional whether the reponse is exceptional
     * @param httpStatusCode the HTTP status code of the response
     * @param exceptionalMessage a message associated with an application exceptional response
     * @param exceptionMessage a message associated with a system exceptional response
     * @param response the InputStream object
     * @param headers the response headers
     */
    private HttpResponse(boolean exceptional, int httpStatusCode, String exceptionalMessage,
        String exceptionMessage, InputStream response, Map<String, List<String>> headers) {
        this.exceptional = exceptional;
        this.statusCode = httpStatusCode;
        this.reason = exceptionalMessage;
        this.exceptionMessage = exceptionMessage;
        // The stream is handed over as is; whoever reads it owns closing it, and since the field
        // is not final it can be replaced later.
        this.response = response;
        this.headerValues = headers;
    }

    /**
     * Returns a displayable <code>String</code> message associated with the exceptional response.
     * Do not call this method if the response is non-exceptional.
     * 
     * @param context the Android context
     * @return the displayable exceptional message, null if the response is non-exceptional
     */
    public String getExceptionalMessage(Context context) {

        // Non-exceptional responses yield null here, even though the context is not touched.
        if (!exceptional) {
            return null;
        }

        // An application reason is shown to the user verbatim, ahead of any system message or
        // status code.
        if (reason != null) {
            return reason;
        }

        // System detail is only logged at verbose level, never returned, so internal text does not
        // reach the screen.
        if (exceptionMessage != null) {
            Log.v(LOG_TAG, "An unexpected error occurred.  Reason: " + exceptionMessage);
        } else {
            Log.v(LOG_TAG, "An unexpected error occurred.  Reason: " + statusCode);
        }

        // The context is required only on this path; passing null fails here but not on the
        // earlier returns.
        return context.getString(R.string.http_response_error);
    }

    /**
     * Constructs a string which lists all the headers for this response.
     */
    public String dumpHeaders() {
        // With no headers the result is "Headers: " with nothing after it, never null.
        final List<String> headers = new ArrayList<>();
        if (headerValues != null) {
            for (Map.Entry<String, List<String>> entry : headerValues.entrySet()) {
                // Looking the value up again by key joins multi-valued headers, e.g. two cookies
                // become "a=1, b=2".
                final String headerValue = getHeaderValueByHeaderKey(entry.getKey());
                headers.add(entry.getKey()+"="+headerValue);
            }
        }
        return "Headers: " + StringUtils.join(headers, ", ");
    }

    /**
     * Fetches the header value for the header key given.
     */
    public String getHeaderValueByHeaderKey(String headerKey) {
        String result = null;
        // Missing map, missing key and a null value list all give null, never an empty string.
        if (headerValues != null && headerValues.containsKey(headerKey)) {
            final List<String> value = headerValues.get(headerKey);
            if (value != null) {
                result = StringUtils.join(value, ", ");
            }
        }
        return result;
    }

    /**
     * Returns a Map containing all http headers with their values flattened out into a String.  For
     * instance, if a header such as "Set-Cookie" specifies multiple values (which is quite common),
     * the entry will be flattened by creating a single entry where the value will be the 
     * concatenation of all values split up by a comma and a space.
     * 
     * @return Map containing all http headers with their values flattened out into a String.
     */
    public Map<String, String> getFlattenedHeaders() {
        // Returns null when no headers were kept, which is the case for most exceptional
        // responses.
        return getFlattenedHeaders(headerValues);
    }

    /**
     * Returns a Map containing all http headers with their values flattened out into a String.  For
     * instance, if a header such as "Set-Cookie" specifies multiple values (which is quite common),
     * the entry will be flattened by creating a single entry where the value will be the 
     * concatenation of all values split up by a comma and a space.
     *
     * @param headers Map containing all http headers with their values before flattening.
     * @return Map containing all http headers with their values flattened out into a String.
     */
    public static Map<String, String> getFlattenedHeaders(Map<String, List<String>> headers) {

        // Null in gives null out rather than an empty map, so callers must check before iterating.
        if (headers == null) {
            return null;
        }

        final Map<String, String> flattenedHeaders = new HashMap<>();
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            // A null value list is passed to join as is; a null key, which some HTTP clients use
            // for the status line, is kept.
            flattenedHeaders.put(entry.getKey(), StringUtils.join(entry.getValue(), ", "));
        }
        return flattenedHeaders;
    }


    /**
     * Returns whether the response is a 400-series response or not.
     *
     * @return whether the response is a 400-series response or not.
     */
    public boolean is400Series() {
        // The range is half-open: 400 through 499 inclusive.
        return statusCode >= 400 && statusCode < 500;
    }

    /**
     * Whether the response is exceptional.
     * 
     * @return the exceptional flag
     */
    public boolean isExceptional() {
        return exceptional;
    }

    /**
     * The response from the web service.
     * 
     * @return the InputStream object
     */
    public InputStream getResponse() {
        return response;
    }


    /**
     * True if the HTTP response status code is 202.
     */
    public boolean isAccepted() {
        return statusCode == 202;
    }
}
