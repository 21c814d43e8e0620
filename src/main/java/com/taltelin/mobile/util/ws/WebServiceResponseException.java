package com.taltelin.mobile.util.ws;

/**
 * Thrown when a web service answers with an error; carries the error.
 */
public class WebServiceResponseException extends Exception {

    private static final long serialVersionUID = 1L;

    private WebServiceResponseError webServiceResponseError;

    /**
     * @param webServiceResponseError the error the service answered with
     */
    public WebServiceResponseException(WebServiceResponseError webServiceResponseError) {
        super(webServiceResponseError == null ? null : webServiceResponseError.getMessage());
        this.webServiceResponseError = webServiceResponseError;
    }

    /**
     * @return the error the service answered with
     */
    public WebServiceResponseError getWebServiceResponseError() {
        return webServiceResponseError;
    }

    /**
     * @param webServiceResponseError the error to report instead (e.g. an unauthorized error)
     */
    public void setWebServiceResponseError(WebServiceResponseError webServiceResponseError) {
        this.webServiceResponseError = webServiceResponseError;
    }
}
