/*
 * Fetches the shipping methods available for mail orders with a blocking PharmacyApi call. A reply
 * in the 200–299 range returns the decoded list. Any other status is turned into a
 * WebServiceResponseException, with the pharmacy unauthorized error for 401. An IOException
 * becomes an ApplicationException.
 */
package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse;
import com.taltelin.mobile.pharmacy.domain.refills.ShippingMethod;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;

/**
 * Web Service Adapter for the mail order shipping methods.
 */
public class ShippingMethodsWebServiceAdapter {

    private PharmacyApi api;

    /**
     * Injectable constructor.
     */
    @Inject
    public ShippingMethodsWebServiceAdapter(PharmacyApi api) {
        this.api = api;
    }

    /**
     * Maps an unsuccessful response to a {@link WebServiceResponseException}; a 401 carries the
     * pharmacy unauthorized error.
     */
    private static WebServiceResponseException handleWebServiceException(
            retrofit2.Response response) {
        WebServiceResponseErrorImpl responseError = new WebServiceResponseErrorImpl(
                response.code(), response.message());
        WebServiceResponseException exception = new WebServiceResponseException(
                responseError);
        // On a 401 the error is replaced after construction; the code and message stored above are
        // then no longer the exception's error.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            exception.setWebServiceResponseError(new PharmacyUnauthorizedErrorResponse());
        }
        return exception;
    }

    /**
     * The shipping methods mail orders can use.
     */
    public List<ShippingMethod> getShippingMethods() throws ApplicationException, WebServiceResponseException {
        try {
            // The Call is typed to a list, so the body decodes straight into ShippingMethod
            // elements.
            retrofit2.Response<List<ShippingMethod>> response = api.getShippingMethods().execute();
            if (!response.isSuccessful()) {
                throw handleWebServiceException(response);
            }
            // Unlike the stub version, which falls back to an empty list, this returns whatever
            // body Retrofit gives, and that can be null.
            return response.body();
        } catch (IOException e) {
            // The cause is not passed on, only its message.
            throw new ApplicationException(e.getMessage());
        }
    }

}
