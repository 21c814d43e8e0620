/*
 * Fetches the details of one prescription, identified by patient number and prescription number,
 * through a synchronous PharmacyApi call. A 2xx reply returns its body. Other statuses are turned
 * into a WebServiceResponseException by the local mapper, and an IOException becomes an
 * ApplicationException holding its message.
 */
package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse;
import com.taltelin.mobile.pharmacy.domain.prescriptiondetail.PrescriptionDetailResponse;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * Web Service Adapter for the details of one prescription.
 */
public class PrescriptionDetailsWebServiceAdapter {

    private PharmacyApi api;

    /**
     * Injectable constructor.
     */
    @Inject
    public PrescriptionDetailsWebServiceAdapter(PharmacyApi api) {
        this.api = api;
    }

    /**
     * Maps an unsuccessful response to a {@link WebServiceResponseException}; a 401 carries the
     * pharmacy unauthorized error.
     */
    private static WebServiceResponseException handleWebServiceException(
            retrofit2.Response response) {
        // The generic error is always built first; a 401 then overrides it below.
        WebServiceResponseErrorImpl responseError = new WebServiceResponseErrorImpl(
                response.code(), response.message());
        WebServiceResponseException exception = new WebServiceResponseException(
                responseError);
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            exception.setWebServiceResponseError(new PharmacyUnauthorizedErrorResponse());
        }
        return exception;
    }

    /**
     * The details of a patient's prescription.
     */
    public PrescriptionDetailResponse getPrescriptionDetails(String patientNumber, String prescriptionNumber) throws ApplicationException, WebServiceResponseException {
        try {
            // Both numbers are passed straight through in this order; execute() blocks the calling
            // thread until the server answers.
            retrofit2.Response<PrescriptionDetailResponse> response = api.getPrescriptionDetails(patientNumber, prescriptionNumber).execute();
            if (!response.isSuccessful()) {
                // The mapper only builds the exception, so this throw is what ends the method on a
                // failed status.
                throw handleWebServiceException(response);
            }
            // May be null even on success.
            return response.body();
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

}
