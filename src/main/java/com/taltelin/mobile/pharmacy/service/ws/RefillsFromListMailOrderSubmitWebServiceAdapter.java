package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListMailOrderSubmitRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * Web Service Adapter for submitting Mail Order Refills Orders from the list.
 */
public class RefillsFromListMailOrderSubmitWebServiceAdapter {

	/**
	 * Single API instance injected at construction and used for the submit call.
	 */
	private PharmacyApi api;
	
	/**
	 * Injectable constructor.
	 */
	@Inject
	public RefillsFromListMailOrderSubmitWebServiceAdapter (PharmacyApi api) {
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
		// The base error always records the raw status code and message, so any non-2xx code still
		// produces an exception.
		WebServiceResponseErrorImpl responseError = new WebServiceResponseErrorImpl(
				response.code(), response.message());
		WebServiceResponseException exception = new WebServiceResponseException(
				responseError);

		// Only 401 is special-cased: its error is replaced with the pharmacy unauthorized response
		// so callers can react to lost sign-in; every other code keeps the generic error.
		switch (response.code()) {
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				exception.setWebServiceResponseError(new PharmacyUnauthorizedErrorResponse());
				break;
		}

		return exception;
	}

	/**
	 * Submits the mail-order refills order.
	 *
	 * @param request
	 *            A {@link RefillsFromListMailOrderSubmitRequest}.
	 * @return A {@link RefillsSubmitOrderStatusSummaryResponse}.
	 * @throws ApplicationException
	 */
	public RefillsSubmitOrderStatusSummaryResponse submitRefillsOrder(
	    RefillsFromListMailOrderSubmitRequest request)
					throws ApplicationException, WebServiceResponseException {
	  
	  try {
	    // Blocking call; run it off the main thread.
	    retrofit2.Response<RefillsSubmitOrderStatusSummaryResponse> response = api.submitMailOrderRefill(request).execute();
    
      // HTTP failures surface as WebServiceResponseException, while IOException below surfaces as
      // ApplicationException, so callers catch both.
      if (!response.isSuccessful()) {
        throw handleWebServiceException(response);
      }

      // Can be null when the server sends an empty successful body.
      return response.body();

    } catch (IOException e) {
      throw new ApplicationException(e.getMessage());
    }
	}
}
