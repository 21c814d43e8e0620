package com.taltelin.mobile.util.ws;

import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;

import java.io.InputStream;
import java.util.Map;

/**
 * Class which encapsulates the response from the web service.
 *
 */
public class WebServiceResponse {

    /** Flag representing whether the response from the app is exceptional. */
    private boolean exceptional;

    /** Valid HTTP status code for the response. */
    private int status;

    /** Response of the endpoint, could be an error or valid response. */
    private InputStream responseBody;

    /** The response header values. */
    private Map<String, String> headerValues;

    /** The web service response error. */
    private WebServiceResponseError webServiceResponseError;
    
    /**
     * Creates a <code>WebServiceResponse</code> based on the {@link HttpResponse} being passed in.
     * 
     * @param httpResponse the {@link HttpResponse} received from the endpoint.
     * @param expectedStatus the HTTP status code that represents success.
     */
    public WebServiceResponse(HttpResponse httpResponse, int expectedStatus) {

        // Exceptional is decided solely by comparing the status to expectedStatus; the
        // HttpResponse exceptional flag and reason are not carried over.
        this(expectedStatus, httpResponse.statusCode, httpResponse.response,
            httpResponse.getFlattenedHeaders());
    }

    /**
     * Creates a successful web service response with the HTTP status code 200 and
     * InputStream
     * 
     * @param responseBody
     *            the response body as an InputStream object
     * @return the web service response
     */
    public static WebServiceResponse createSuccessResponse(InputStream responseBody) {

        // Expected and actual are both 200, so this response is never exceptional and has no error
        // object.
        return new WebServiceResponse(200, 200, responseBody, null);
    }
    
    /**
     * Constructor to create an exceptional WebServiceResponse.
     * 
     * @param status
     *            the HTTP status code of the response
     * @param message
     *            a message associated with the exception
     * @param headerValues
     *            the response header values
     */
    public WebServiceResponse(int status, String message, Map<String, String> headerValues) {
        exceptional = true;
        this.status = status;
        this.headerValues = headerValues;
        // The error object is always set here, so getExceptionalMessage cannot hit a null error.
        this.webServiceResponseError = new WebServiceResponseErrorImpl(status, message);
    }

    /**
     * WebServiceResponse constructor for when an error happens in the Web Service client .
     * Because these systems errors do not have an http status code they are stored in the object as
     * the status code zero.
     * 
     * @param message
     *            a message associated with the exception
     */
    public WebServiceResponse(String message) {
        this.exceptional = true;
        this.status = 0;
        // No body or headers are set, so getResponseBody and getHeaderValues return null.
        this.webServiceResponseError = new WebServiceResponseErrorImpl(0, message);
    }

    /**
     * Creates a <code>WebServiceResponse</code> object. This object might represent either a system
     * or application exception.
     * 
     * @param expectedStatus  the expected HTTP status code for a successful execution.
     * @param status  the status code recorded during execution of the operation
     * @param responseBody the response body
     * @param headerValues the response header values
     */
    public WebServiceResponse(int expectedStatus, int status, InputStream responseBody,
        Map<String, String> headerValues) {
        // Exactly one expected status is accepted; a 204 returned where 200 was expected counts as
        // exceptional.
        if (expectedStatus != status) {
            this.exceptional = true;
        } else {
            this.exceptional = false;
        }
        this.status = status;
        this.responseBody = responseBody;
        this.headerValues = headerValues;
        if (this.exceptional) {
            // 406 is checked first, so its fixed upgrade message wins even when the body holds an
            // error payload.
            if (status == 406) {
                this.webServiceResponseError = new WebServiceResponseErrorImpl(status, "This version of the application is no longer supported and should be updated.");
            } else if ((responseBody != null) && (this.status >= 400) && (this.status <= 499)) {
                // Parsing reads the body stream, so after a 4xx it is consumed and getResponseBody
                // yields an already read stream.
                try {
                    this.webServiceResponseError = (WebServiceResponseError) JsonHelper
                            .parse(responseBody, WebServiceResponseErrorImpl.class);
                } catch (ApplicationException e) {
                    this.webServiceResponseError = new WebServiceResponseErrorImpl(status);
                }
    
                // The parser may return null for an empty body; this keeps the error object
                // present on every exceptional path.
                if (this.webServiceResponseError == null) {
                    this.webServiceResponseError = new WebServiceResponseErrorImpl(status);
                }
            } else {
                this.webServiceResponseError = new WebServiceResponseErrorImpl(status);
            }
        }
    }

    /**
     * Retrieves the message associated with the exceptional response.
     * 
     * @return the exceptional message, null if the response is not exceptional
     */
    public String getExceptionalMessage() {
        if (!this.exceptional) {
            return null;
        }

        // Relies on every exceptional constructor path having set the error; a later setter call
        // with null would break that.
        return this.webServiceResponseError.getMessage();
    }

    /**
     * isExceptional().
     * 
     * @return the exceptional flag
     */
    public boolean isExceptional() {
        return this.exceptional;
    }

    /**
     * getStatus().
     * 
     * @return the status
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the responseBody.
     * 
     * @return the responseBody
     */
    public InputStream getResponseBody() {
        return this.responseBody;
    }

    /**
     * Returns the http header values.
     * 
     * @return a map of client-specified key/value pairs that contain the response headers.
     */
    public Map<String, String> getHeaderValues() {
        return this.headerValues;
    }

    /**
     * Sets the response body for the web service response.
     * 
     * @param responseBody
     *            the InputStream response
     */
    public void setResponseBody(InputStream responseBody) {
        this.responseBody = responseBody;
    }

    /**
     * Retrieves the web service response error associated with this response.
     * 
     * @return the web service response error
     */
    public WebServiceResponseError getWebServiceResponseError() {
        return this.webServiceResponseError;
    }

    /**
     * Sets the web service response error associated with the response.
     * 
     * @param webServiceResponseError
     *            the error to set
     */
    public void setWebServiceResponseError(WebServiceResponseError webServiceResponseError) {
        this.webServiceResponseError = webServiceResponseError;
    }
}
