package com.taltelin.mobile.pharmacy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.prescription.NewOrTransferPrescriptionResponse;
import com.taltelin.mobile.pharmacy.domain.prescription.TransferPrescriptionTransaction;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.service.ws.TransferPrescriptionWebServiceAdapter;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * IntentService used to allow asynchronous calls to be made to the prescription
 * transfer service
 *
 */
public class TransferPrescriptionIntentService extends DaggerIntentService implements TaltelinContextProvider {

	/**
	 * TAG for logging
	 */
	private static final String LOG_TAG = "TransferPrescriptionIntentService";

	/**
	 * Intent extra used for a {@code Messenger} object.
	 */
	private static final String MESSENGER = "Messenger";

	/**
	 * Intent extra for the transfer type that is an Anonymous transfer
	 */
	private static final int ANONYMOUS = 0;

	/**
	 * Intent extra for the transfer type that is an Authenticated transfer  
	 */
	private static final int AUTHENTICATED = 1;
	
	private static final String TRANSFER_SERVICE_KEY = "TRANSFER_SERVICE_KEY";

	private static final String TRANSFER_REQUEST = "TRANSFER_REQUEST";
	
	private static final String TRANSFER_RESPONSE = "TRANSFER_RESPONSE";
	
	@Inject
	TransferPrescriptionWebServiceAdapter webServiceAdapter;

	/**
	 * @param anonymousMessenger
	 *            The {@code Handler} keeping track of user request results.
	 * @param context
	 * @return The transfer prescription intent to run in the background
	 */
	public static Intent buildAnonymousTransferPrescriptionIntent(
			Context context, Handler anonymousMessenger,
			TransferPrescriptionTransaction transfer) {
		Intent intent = new Intent(context,
				TransferPrescriptionIntentService.class);
		intent.putExtra(MESSENGER, new Messenger(anonymousMessenger));
		intent.putExtra(TRANSFER_SERVICE_KEY, ANONYMOUS);
		intent.putExtra(TRANSFER_REQUEST, transfer);
		return intent;
	}

	/**
	 * Default constructor - passes the class name of this object as the
	 * name of the Intent service's worker thread.
	 */
	public TransferPrescriptionIntentService() {
		super(TransferPrescriptionIntentService.class.getSimpleName());
	}

	/**
	 * @see android.app.IntentService#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();

	}
	
	
	/**
	 * Lets a caller run the handler directly with a given base context, outside the service
	 * lifecycle. attachBaseContext may only be called once per instance.
	 */
	public void onHandleIntent(Intent intent, Context context) {
		attachBaseContext(context);
		onHandleIntent(intent);
	}

	/**
	 * Only ANONYMOUS transfers call the web service. Any other type falls through and sends an
	 * empty message, so the caller cannot tell that case apart from a success without data.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Messenger messenger = intent.getParcelableExtra(MESSENGER);

		Message resultMessage = Message.obtain();

		try {

			// A missing key counts as ANONYMOUS, matching the only builder, which always sets it.
			int transferType = intent.getIntExtra(TRANSFER_SERVICE_KEY, ANONYMOUS);

			TransferPrescriptionTransaction transfer = intent.getParcelableExtra(TRANSFER_REQUEST);

			if (transferType == ANONYMOUS) {
				NewOrTransferPrescriptionResponse response = webServiceAdapter.submitAnonymousTransfer(transfer);

				// A null response throws here and is reported through the generic error in the
				// catch block.
				if (response.isSuccessful()) {
					Bundle bundle = new Bundle();
					bundle.putParcelable(TRANSFER_RESPONSE, response);
					resultMessage.setData(bundle);
				} else {
					Log.e(LOG_TAG, "Error while trying to send transfer");
					Bundle bundle = new Bundle();
					bundle.putString("ERROR",
							"Error while trying to send transfer");
					resultMessage.setData(bundle);
				}
				
			}
		} catch (Exception e) {

			Log.e(LOG_TAG, "Error while trying to send transfer", e);
			Bundle bundle = new Bundle();
			bundle.putString("ERROR",
					"We are experiencing technical difficulties. "
							+ "Please try to view this feature again in a few moments.");
			resultMessage.setData(bundle);

		}

		// One reply is always sent. The Messenger extra is required on every path, since a missing
		// one fails here outside the try.
		try {
			messenger.send(resultMessage);
		} catch (RemoteException e) {
			Log.v(LOG_TAG,
					"TransferPrescriptionIntentService had an error sending message.",
					e);
		}
	}

	protected PharmacyUserRepo getPharmacyUserRepo() {
		return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TaltelinContext getTaltelinContext() {
		return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
	}

}
