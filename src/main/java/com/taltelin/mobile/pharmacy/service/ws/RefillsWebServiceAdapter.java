package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizedErrorResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillCartItem;
import com.taltelin.mobile.pharmacy.domain.refills.RefillOrderSummaryRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderSummaryResponse;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderPrescriptionRequest;
import com.taltelin.mobile.pharmacy.domain.refills.RefillsSubmitOrderStatusSummaryResponse;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;

/**
 * Web Service Adapter for retrieving Refill information from the backend.
 * 
 */
public class RefillsWebServiceAdapter 
{
	/**
	 * Both fields are set once by injection; the context is needed only to read the bootstrap
	 * feature flag.
	 */
	private PharmacyApi api;
	private TaltelinContext taltelinContext;
	/**
	 * Injectable constructor.
	 */
	@Inject
	public RefillsWebServiceAdapter(PharmacyApi api, TaltelinContext taltelinContext)
	{
		this.api = api;
		this.taltelinContext = taltelinContext;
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

		// 401 is mapped to the pharmacy unauthorized error; other codes keep the generic status
		// code and message.
		switch (response.code()) {
			case HttpURLConnection.HTTP_UNAUTHORIZED:
				exception.setWebServiceResponseError(new PharmacyUnauthorizedErrorResponse());
				break;
		}

		return exception;
	}
	
	
	/**
	 * Sends a request to the backend to retrieve the order summary for a particular set of refills requested.
	 * 
	 * @param pharmacyStoreNumber The ID of the store that will fill the refills
	 * @param cartItems A list of individual refills centered around a prescription.
	 * @return A {@link RefillsOrderSummaryResponse} generated from the JSON returned by the backend.
	 * @throws ApplicationException Thrown if anything goes wrong.
	 */
	public RefillsOrderSummaryResponse getRefillsOrderSummary(String pharmacyStoreNumber, List<RefillCartItem> cartItems)
	    throws ApplicationException, WebServiceResponseException 
	{
      // This overload sends no customer id; use the three-argument form when the customer is
      // known.
      RefillOrderSummaryRequest request = new RefillOrderSummaryRequest(pharmacyStoreNumber, cartItems);
      try {
        // Blocking call that must run off the main thread.
        retrofit2.Response<RefillsOrderSummaryResponse> response = api.getRefillsOrderSummary(request).execute();

        if (!response.isSuccessful()) {
            // Non-2xx results throw WebServiceResponseException; transport errors below throw
            // ApplicationException instead.
            throw handleWebServiceException(response);
        }

        // Null when the successful response has no body.
        return response.body();
      } catch (IOException e) {
        throw new ApplicationException(e.getMessage());
      }
	}


    /**
     * Sends a request to the backend to retrieve the order summary for a particular set of refills requested.
     *
     * @param pharmacyStoreNumber The ID of the store that will fill the refills
     * @param pharmacyCustomerId The ID of the customer
     * @param cartItems A list of individual refills centered around a prescription.
     * @return A {@link RefillsOrderSummaryResponse} generated from the JSON returned by the backend.
     * @throws ApplicationException Thrown if anything goes wrong.
     */
	public RefillsOrderSummaryResponse getRefillsOrderSummary(String pharmacyStoreNumber,
            String pharmacyCustomerId, List<RefillCartItem> cartItems)
            throws ApplicationException, WebServiceResponseException
    {
        // Same endpoint as the two-argument overload, with the customer id added to the request.
        RefillOrderSummaryRequest request = new RefillOrderSummaryRequest(pharmacyStoreNumber, pharmacyCustomerId, cartItems);
        try {
          retrofit2.Response<RefillsOrderSummaryResponse> response = api.getRefillsOrderSummary(request).execute();

          if (!response.isSuccessful()) {
            throw handleWebServiceException(response);
          }

          // May be null on an empty successful body.
          return response.body();

        } catch (IOException e) {
          throw new ApplicationException(e.getMessage());
        }
    }
	
	/**
	 * Submits the refill order, asynchronously on the backend when the feature is enabled.
	 * 
	 * @param request
	 * @throws ApplicationException Thrown if anything goes wrong. 
	 */
	public RefillsSubmitOrderStatusSummaryResponse submitRefillsOrder(RefillsSubmitOrderPrescriptionRequest request)
	    throws ApplicationException, WebServiceResponseException
	{
	  try {
	    retrofit2.Response<RefillsSubmitOrderStatusSummaryResponse> response;
	    // The flag is read on each submit, so toggling it affects the next order without
	    // rebuilding the adapter.
	    if (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
	            BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_ORDER_ASYNC)) {
          // Both endpoints share request and response types, so the error handling below applies
          // to either.
          response = api.submitRefillsOrderAsync(request).execute();
        } else {
          response = api.submitRefillsOrder(request).execute();
        }

        if (!response.isSuccessful()) {
          throw handleWebServiceException(response);
        }

        // Null if the chosen endpoint returns a successful empty body.
        return response.body();

      } catch (IOException e) {
        throw new ApplicationException(e.getMessage());
      }
	}
}
