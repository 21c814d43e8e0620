package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.domain.prescription.NewOrTransferPrescriptionResponse;
import com.taltelin.mobile.pharmacy.domain.prescription.NewPrescriptionTransaction;
import com.taltelin.mobile.util.app.ApplicationException;

import java.io.IOException;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Web Service Adapter for new prescription Web Services.
 */
public class NewPrescriptionWebServiceAdapter {

    private PharmacyApi pharmacyApi;


    @Inject
    public NewPrescriptionWebServiceAdapter(PharmacyApi pharmacyApi) {
        this.pharmacyApi = pharmacyApi;
    }

    /**
     * Submit a new prescription transaction anonymously.
     *
     * @param request the new prescription transaction to submit
     * @return the response body of the submission
     */
    public NewOrTransferPrescriptionResponse submitAnonymous(
            NewPrescriptionTransaction request) throws ApplicationException {
        try {
            Call<NewOrTransferPrescriptionResponse> call =
                    pharmacyApi.submitAnonymous(request);

            // Runs the request synchronously on the calling thread, so callers must stay off the
            // main thread.
            Response<NewOrTransferPrescriptionResponse> response = call.execute();
            // Any non-2xx status becomes an ApplicationException carrying only the HTTP status
            // message; the error body is not read.
            if (!response.isSuccessful()) {
                throw new ApplicationException(response.message());
            }
            // May be null when a successful response carries no body.
            return response.body();
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }
}
