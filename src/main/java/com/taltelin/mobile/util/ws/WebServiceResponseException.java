package com.taltelin.mobile.util.ws;

import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizationErrorResponse;

/**
 * Thrown when a web service answers with an error; carries the error.
 */
public class WebServiceResponseException extends Exception {

    private static final long serialVersionUID = 1L;

    private WebServiceResponseError webServiceResponseError;

    private PharmacyUnauthorizationErrorResponse pharmacyUnauthorizationError;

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

    /**
     * @return the pharmacy's unauthorized answer when the pharmacy refused the request, else null
     */
    public PharmacyUnauthorizationErrorResponse getPharmacyUnauthorizationError() {
        return pharmacyUnauthorizationError;
    }

    /**
     * @param pharmacyUnauthorizationError marks this error as the pharmacy refusing the request
     */
    public void setPharmacyUnauthorizationError(PharmacyUnauthorizationErrorResponse pharmacyUnauthorizationError) {
        this.pharmacyUnauthorizationError = pharmacyUnauthorizationError;
    }
}
