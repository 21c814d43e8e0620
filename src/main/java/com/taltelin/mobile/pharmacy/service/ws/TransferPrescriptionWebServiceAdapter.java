package com.taltelin.mobile.pharmacy.service.ws;

import com.taltelin.mobile.pharmacy.domain.prescription.NewOrTransferPrescriptionResponse;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionTransaction;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.InvalidCredentialsException;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Class to submit transfer prescriptions.
 */
public class TransferPrescriptionWebServiceAdapter {

	/**
	 * Injected once; the only dependency of the transfer call.
	 */
	private PharmacyApi api;

	/**
	 * Injectable constructor.
	 */
	@Inject
	public TransferPrescriptionWebServiceAdapter(PharmacyApi api) {
		this.api = api;
	}

	/**
	 * Perform the transfer prescription service call.
	 * 
	 * @param request
	 *            The request.
	 * @return the response from the backend.
	 * @throws ApplicationException
	 *             Thrown if anything goes wrong.
	 * @throws ValidIdButNotConfirmedException
	 * @throws InvalidCredentialsException
	 */
	public NewOrTransferPrescriptionResponse submitAnonymousTransfer(
			TransferPrescriptionTransaction request)
			throws ApplicationException, InvalidCredentialsException,
			ValidIdButNotConfirmedException {
		try {
			// Synchronous network call; keep it off the main thread.
			retrofit2.Response<NewOrTransferPrescriptionResponse> response = api.submitAnonymousTransfer(request).execute();

			// Failed responses keep only the HTTP status message; the code is dropped, so callers
			// cannot tell a 401 from other errors.
			if(!response.isSuccessful()) {
				throw new ApplicationException(response.message());
			}

			// May be null when the server answers success with no body.
			return response.body();
		} catch (IOException e) {
			// Only the IOException message survives; the cause is not attached.
			throw new ApplicationException(e.getMessage());
		}
	}
}
