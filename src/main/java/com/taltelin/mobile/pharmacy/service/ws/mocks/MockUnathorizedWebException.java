package com.taltelin.mobile.pharmacy.service.ws.mocks;

import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizationErrorResponse;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.ws.WebServiceResponseError;
import com.taltelin.mobile.util.ws.WebServiceResponseErrorImpl;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

/**
 * Builds a canned 401 shaped like a real pharmacy unauthorized reply, for exercising the
 * unauthorized path without the service.
 */
public class MockUnathorizedWebException {
	
	/**
	 * This method returns a canned not authorized error message formatted in the same  way 
	 * that the current pharmacy NOT authorized is formatted
	 * @return the canned 401 exception
	 */
	public static WebServiceResponseException get401Error(){
		WebServiceResponseError commonError = new WebServiceResponseErrorImpl(401,"error");
		WebServiceResponseException webExecption = new WebServiceResponseException(
        		commonError);

		// The body is parsed through the same JSON helper as live data, so the mock also fails if
		// the response class stops mapping these fields.
		PharmacyUnauthorizationErrorResponse unauthResponse = JsonHelper.parse(
				"{ \"requestId\" : \"e19500e0-6d0e-443e-95b0-11ae9eae54aa\","
						+ "\"status\" : 401,"
						+ "\"errorCode\" : \"authentication.failure\"}",
						PharmacyUnauthorizationErrorResponse.class);
        	// Attaching the parsed error is what marks this exception as unauthorized, matching
        	// what the adapter does on a real 401.
        	webExecption.setPharmacyUnauthorizationError(unauthResponse);
		return webExecption; 
	}

}
