package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse;
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillEnrollRequest;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsEnrollResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsInfoResponse;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentRequest;
import com.taltelin.mobile.pharmacy.domain.refillsauto.AutoRefillsProgramEnrollmentResponse;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * WebServiceAdapter implementation for Pharmacy's AutoRefills.
 */
public class AutoRefillsWebServiceAdapter {

    private PharmacyApi pharmacyApi;

    @Inject
    public AutoRefillsWebServiceAdapter(PharmacyApi pharmacyApi) {
        this.pharmacyApi = pharmacyApi;
    }

    /**
     * Returns the body as is, which can be null on a successful response that has no content.
     */
    public List<PrescriptionRefill> getAutoRefillsForAPatient(String facilityId) throws ApplicationException, WebServiceResponseException {

        try {
            PatientNumberBody body = new PatientNumberBody(facilityId);
            Response<List<PrescriptionRefill>> response = pharmacyApi.getAutoRefills(body).execute();
            if (response.isSuccessful()) {
                // handle successful response
                return response.body();
            } else {
                // Non-2xx responses become WebServiceResponseException; network failures become
                // ApplicationException with only the message kept.
                throw handleWebServiceException(response);
            }
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Saves an enrollment status for the given rx numbers.
     */
    public AutoRefillsEnrollResponse saveRefillsEnrollmentStatus(String userId,
                                                                    List<String> rxNumbers,
                                                                    boolean enrolledStatus) throws ApplicationException, WebServiceResponseException {

        try {
            // The same enrolledStatus is applied to every rx number in the list.
            AutoRefillEnrollRequest autoRefillEnrollRequest = new AutoRefillEnrollRequest(userId, rxNumbers, enrolledStatus);
            Response<AutoRefillsEnrollResponse> response
                    = pharmacyApi.saveRefillsEnrollmentStatus(autoRefillEnrollRequest).execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw handleWebServiceException(response);
            }
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Enrolls a pharmacy patient in order to use the AutoRefill program.
     */
    public AutoRefillsProgramEnrollmentResponse enrollPatientInAutoRefillProgram(final AutoRefillsProgramEnrollmentRequest
                                                                            autoRefillsProgramEnrollmentRequest) throws ApplicationException, WebServiceResponseException {

        try {
            Response<AutoRefillsProgramEnrollmentResponse> response
                    = pharmacyApi.enrollPatientInAutoRefillProgram(autoRefillsProgramEnrollmentRequest).execute();
            if (response.isSuccessful()) {
                // handle successful response
                return response.body();
            } else {
                throw handleWebServiceException(response);
            }
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }

    /**
     * Calls the web service to return the auto refill info.
     */
    public AutoRefillsInfoResponse getAutoRefillsGetInfo(final String facilityId) throws ApplicationException, WebServiceResponseException {
        // Built outside the try; an IOException can only come from the execute call.
        PatientNumberBody pharmacyRefillEnrollInfo = new PatientNumberBody(facilityId);

        try {
            Response<AutoRefillsInfoResponse> response = pharmacyApi.getAutoRefillsGetInfo(pharmacyRefillEnrollInfo).execute();
            if (response.isSuccessful()){
                // handle successful response
                return response.body();
            } else {
                throw handleWebServiceException(response);
            }
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
    }


    /**
     * Always gives back a code and message error, except that a 401 swaps it for
     * PharmacyUnauthorizedErrorResponse. The service checks for status 401 on this object to
     * signal an unauthorized user.
     */
    private static WebServiceResponseException handleWebServiceException(Response<?> response) {

        WebServiceResponseErrorImpl errorImpl = new WebServiceResponseErrorImpl(response.code(),response.message());
        WebServiceResponseException webServiceResponseException = new WebServiceResponseException(errorImpl);

        if (response.code() == 401) {
            webServiceResponseException.setWebServiceResponseError(new PharmacyUnauthorizedErrorResponse());
        }
        return webServiceResponseException;
    }
}
