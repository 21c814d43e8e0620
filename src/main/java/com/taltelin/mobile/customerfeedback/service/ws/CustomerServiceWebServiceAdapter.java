package com.taltelin.mobile.customerfeedback.service.ws;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.ws.HttpInvoker;
import com.taltelin.mobile.util.ws.HttpResponse;

/**
 * the implementation class to invoke the remote customer service submission.  All of the 
 * HTTP is managed in the HttpInvoker.
 *
 */
public class CustomerServiceWebServiceAdapter {
	/** Log Tag. */
	private static final String LOG_TAG = "CustomerServiceWebServiceAdapter";

	public static void sendCustomerService(final TaltelinContext taltelinContext,
			final String feedbackMessage)
					throws ApplicationException {
		
		final CustomerServiceEndpoint customerServiceEndpoint =
				new CustomerServiceEndpoint();
		// Supplies the single value that replaces {banner} in the endpoint path.
		final String[] variableSet = {taltelinContext.getBanner().getBannerKey()};
		final HttpInvoker customerServiceInvoker =
				HttpInvoker.buildHttpInvoker(taltelinContext,
						customerServiceEndpoint, variableSet,
						feedbackMessage, 0);
		
		// Runs only when a connection exists; an offline or failed request is reported through the
		// exceptional flag rather than thrown.
		final HttpResponse hr = customerServiceInvoker.invokeIfConnectionExists();
		if (hr.exceptional) {
			// Turns the failure into an ApplicationException carrying a message resolved against
			// the application context.
			throw new ApplicationException(hr.getExceptionalMessage(taltelinContext.getApplicationContext()));
		}
		

	}
}
