/*
 * Fetches a patient's prescription transaction history with one synchronous PharmacyApi call per
 * invocation. A successful status returns the decoded body. Any other status is turned into a
 * WebServiceResponseException by the static mapper, which singles out 401. An IOException from the
 * call becomes an ApplicationException.
 */
package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.NewPrescriptionHistoryResponse;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * Web Service Adapter for a patient's prescription transaction history.
 */
public class TransactionHistoryWebServiceAdapter {

    private PharmacyApi api;

    /**
     * Injectable constructor.
     */
    @Inject
    public TransactionHistoryWebServiceAdapter(PharmacyApi api) {
        this.api = api;
    }

    /**
     * Maps an unsuccessful response to a {@link WebServiceResponseException}; a 401 carries the
     * pharmacy unauthorized error.
     */
    private static WebServiceResponseException handleWebServiceException(
            retrofit2.Response response) {
        // Both the status code and the reason phrase from the reply go into the generic error.
        WebServiceResponseErrorImpl responseError = new WebServiceResponseErrorImpl(
                response.code(), response.message());
        WebServiceResponseException exception = new WebServiceResponseException(
                responseError);
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Only a 401 takes this branch; a 403 or 500, for example, keeps the generic error.
            exception.setWebServiceResponseError(new PharmacyUnauthorizedErrorResponse());
        }
        return exception;
    }

    /**
     * The patient's prescription history.
     */
    public NewPrescriptionHistoryResponse getTransactionHistory(String patientNumber) throws ApplicationException, WebServiceResponseException {
        try {
            // execute() blocks, so callers must run this off the main thread.
            retrofit2.Response<NewPrescriptionHistoryResponse> response = api.getTransactionHistory(patientNumber).execute();
            if (!response.isSuccessful()) {
                throw handleWebServiceException(response);
            }
            // A successful reply with no content yields null here.
            return response.body();
        } catch (IOException e) {
            // The IOException is dropped after its message is copied.
            throw new ApplicationException(e.getMessage());
        }
    }

}
