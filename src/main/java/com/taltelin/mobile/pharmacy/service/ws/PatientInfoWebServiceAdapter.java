package com.taltelin.mobile.pharmacy.service.ws;

import android.content.Context;

import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.pharmacy.common.PharmacyUnauthorizationErrorResponse;
import com.taltelin.mobile.pharmacy.domain.patient.ActiveRelationships;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceInvoker;
import com.taltelin.mobile.util.ws.WebServiceResources;
import com.taltelin.mobile.util.ws.WebServiceResponse;
import com.taltelin.mobile.util.ws.WebServiceResponseException;

/**
 * This class make a webservice call to pull information about the active pharmacy relationships
 * associated with the current user.
 */
public class PatientInfoWebServiceAdapter {

    /**
     * This call makes a webservice call to get the active pharmacy relationships.
     * 
     * @param context
     *            application context
     * @return the ActiveRelationships associated with the current user
     * @throws ApplicationException
     *             if there was a problem communicating with the web service
     */
    @SuppressWarnings("unchecked")
	public static ActiveRelationships getActiveRelationships(Context context)
    		throws ApplicationException, WebServiceResponseException {
       
    	Log.v("PatientInfoWebServiceAdapter", "invoking getActiveRelationships");
    	// The invoker carries the current banner key and the pharmacy analytics suite, so the
    	// request is scoped to whatever banner the user has at call time.
    	WebServiceInvoker wsi = WebServiceInvoker.buildWebServiceInvoker(WebServiceResources
                .getWebServiceConfig("PharmacyUserRelationships"), null,
                User.getBanner().bannerKey(), null, SiteCatalystCommonConstants.PHARMACY_ANALYTICS_SUITE);

    	
        // Call web service to receive active relationships
        WebServiceResponse response = wsi.invokeIfConnectionExists(context);
        // Only a non-exceptional response is parsed; a body that fails to map throws from the JSON
        // helper rather than returning a partial object.
        if (!response.isExceptional()) { 
            return JsonHelper.parse(response.getResponseBody(), ActiveRelationships.class);
        } else {
            // Every exceptional response becomes a thrown exception, so callers never receive null
            // from this method on failure.
            WebServiceResponseException webExecption = new WebServiceResponseException(
            		response.getWebServiceResponseError());
            // A 401 is tagged with an unauthorization marker so callers can tell a sign-in problem
            // apart from other service errors; the marker here is empty, unlike the parsed one in
            // the mock.
            if(response.getStatus() == 401)
            {
            	PharmacyUnauthorizationErrorResponse unauthResponse = new PharmacyUnauthorizationErrorResponse();
            	webExecption.setPharmacyUnauthorizationError(unauthResponse);
            }
            throw webExecption;
        } 
    }
}
