package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTimes;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.InvalidCredentialsException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Class to execute web service requests for promise time.
 */
public class PromiseTimeWebServiceAdapter {

	/**
	 * Set once by injection; every call in this class goes through this one API instance.
	 */
	private PharmacyApi api;

	/**
	 * Injectable constructor.
	 */
	@Inject
	public PromiseTimeWebServiceAdapter(PharmacyApi api) {
		this.api = api;
	}

	/**
	 * Perform the promise time service call.
	 *
	 * @throws ApplicationException
	 *             Thrown if anything goes wrong.
	 * @return The promise time list of services.
	 * @throws ValidIdButNotConfirmedException
	 * @throws InvalidCredentialsException
	 */
	public StorePromiseTimes getAnonymousPromiseTime(String pharmacyId)
			throws ApplicationException, InvalidCredentialsException, ValidIdButNotConfirmedException {
		// The anonymous endpoint takes the pharmacy id wrapped in a request body rather than as a
		// bare parameter.
		FacilityIdRequest request = new FacilityIdRequest(pharmacyId);
		try {
			// execute() is synchronous, so this must not run on the main thread.
			retrofit2.Response<StorePromiseTimes> response = api.getAnonymousPromiseTime(request).execute();

			// Non-2xx answers become an ApplicationException carrying only the HTTP status
			// message; no status code is kept.
			if(!response.isSuccessful()) {
				throw new ApplicationException(response.message());
			}

			// May be null for a successful response with an empty body; callers must handle that.
			return response.body();
		} catch (IOException e) {
			// Network and parse failures keep only the message text, losing the original
			// exception.
			throw new ApplicationException(e.getMessage());
		}
	}

	public StorePromiseTime getMobilePharmacyPromiseTime(String pharmacyId)
			throws ApplicationException, InvalidCredentialsException, ValidIdButNotConfirmedException {
		try {
			// Unlike the anonymous call, the id is passed straight to the API without a request
			// wrapper.
			retrofit2.Response<StorePromiseTime> response = api.getMobilePharmacyPromiseTime(pharmacyId).execute();

			if(!response.isSuccessful()) {
				throw new ApplicationException(response.message());
			}

			return response.body();
		} catch (IOException e) {
			throw new ApplicationException(e.getMessage());
		}
	}
}
