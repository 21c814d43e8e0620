package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse;
import com.taltelin.mobile.pharmacy.domain.BasicSuccessResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillVisibilityRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;

/**
 * Web Service Adapter for submitting Refills from List requests.
 */
public class RefillsFromListWebServiceAdapter {

	/**
	 * Injected once and shared by both calls in this adapter.
	 */
	private PharmacyApi api;
	
	/**
	 * Injectable constructor.
	 */
	@Inject
	public RefillsFromListWebServiceAdapter (PharmacyApi api) {
		this.api = api;
	}

	/**
     * Provides {@link WebServiceResponseException}'s depending upon response code.
     *
     * @param response
     *            The http web service response.
     * @return The mapped {@link WebServiceResponseException}.
     */
    private static WebServiceResponseException handleWebServiceException(
            retrofit2.Response response) {
        WebServiceResponseErrorImpl responseError = new WebServiceResponseErrorImpl(
                response.code(), response.message());
        WebServiceResponseException exception = new WebServiceResponseException(
                responseError);

        // 401 swaps in the pharmacy unauthorized error; all other status codes keep the generic
        // code-and-message error.
        switch (response.code()) {
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                exception.setWebServiceResponseError(new PharmacyUnauthorizedErrorResponse());
                break;
        }

        return exception;
    }

	/**
	 * Retrieves Refills eligible for purchase from a patient's prescription list
	 * 
	 * @param pharmacyCustomerId
	 * @param storeNumber
	 * @return list of refill groups
	 * @throws ApplicationException
	 * @throws WebServiceResponseException
	 */
	public List<RefillsFromListGroup> getRefillsFromList(String pharmacyCustomerId, String storeNumber) throws ApplicationException, WebServiceResponseException {
	    try {
            // Synchronous request; the calling thread blocks until the response or an IOException.
            retrofit2.Response<List<RefillsFromListGroup>> response = api.getRefillsFromList(pharmacyCustomerId, storeNumber).execute();

            if (!response.isSuccessful()) {
                throw handleWebServiceException(response);
            }

            // May return null on an empty successful body.
            return response.body();
        } catch (IOException e) {
            throw new ApplicationException(e.getMessage());
        }
	}

    /**
     * context is used only to build the user-facing message when the network call fails, so it
     * must be non-null or an IOException turns into a NullPointerException.
     */
    public BasicSuccessResponse updateRefillVisibility(TaltelinContext context
            , String pharmacyCustomerId, String rxNumber, boolean visible)
            throws ApplicationException, WebServiceResponseException {
        // The visible flag goes in the request body as given; both showing and hiding use the same
        // endpoint.
        RefillVisibilityRequest request = new RefillVisibilityRequest(pharmacyCustomerId, rxNumber, visible);

        try {
            retrofit2.Response<BasicSuccessResponse> response = api.updateRefillVisibility(request).execute();

            if (!response.isSuccessful()) {
                throw handleWebServiceException(response);
            }

            return response.body();
        } catch (IOException e) {
            // Unlike the other calls, this failure also carries a localized message from app
            // resources for display.
            throw new ApplicationException(e.getMessage(),
                    context.getApplicationContext().getString(R.string.http_response_error));
        }
    }
	
	
}
