package com.taltelin.mobile.pharmacy.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTimes;
import com.taltelin.mobile.pharmacy.service.ws.PromiseTimeWebServiceAdapter;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Background service responsible for taking in a Facility id to determine when
 * a prescription will be ready for pickup.
 *
 */
public class PromiseTimeIntentService extends DaggerIntentService implements
		TaltelinContextProvider {

	/**
	 * TAG for logging
	 */
	private static final String LOG_TAG = "PromiseTimeIntentService";

	/**
	 * Intent extra used for a {@code Messenger} object.
	 */
	private static final String MESSENGER = "Messenger";

	/*
	 *Key to differentiate between anonymous and authenticated.
	 */
	private static final String PROMISE_TIME_SERVICE_KEY = "PROMOISE_TIME_SERVICE_KEY";

	/*
	 * status code for anonymous
	 */
	private static final int ANONYMOUS = 0;

	/*
	 * status code for authenticated
	 */
	private static final int AUTHENTICATED = 1;

	/**
	 *Request Key
	 */
	private static final String FACILITY_ID = "FACILITY_ID";

	/**
	 * Result code sent to the receiver for a successful promise times response.
	 */
	public static final int RESULT_CODE_SUCCESS_PROMISE_TIME = 103;

	/**
	 * Result code sent to the receiver for an error in the promise times response.
	 */
	public static final int RESULT_CODE_ERROR_PROMISE_TIME = 104;

	/**
	 * PROMISE_TIMES constant to easily locate the promise time
	 */
	public static final String PROMISE_TIMES = "PROMISE_TIMES";

	/*
	 * The result receiver from the caller
	 */
	private static final String EXTRA_RECEIVER = "receiver";


	/**
	 * Set by PromiseTimeIntentService_MembersInjector before onHandleIntent runs; both request
	 * paths call it, so a missing binding surfaces as an exception caught in onHandleIntent.
	 */
	@Inject
	PromiseTimeWebServiceAdapter webServiceAdapter;

	/**
	 * Tells request promise intent to attach an anonymous receiver.
	 *
	 * @param context The {@code context}
	 * @param anonymousMessenger The {@code Handler} keeping track of promise time request results
	 * @param facilityId		The facility id
	 * @return The promise time intent.
	 */
	public static Intent buildAnonymousPromiseIntent(Context context,
			Handler anonymousMessenger, String facilityId) {
		// Anonymous callers get a reply through a Messenger wrapping their Handler, so the result
		// is delivered on that Handler's thread. The Handler must not be null, because
		// onHandleIntent always sends to it on this path.
		Intent intent = new Intent(context, PromiseTimeIntentService.class);
		intent.putExtra(MESSENGER, new Messenger(anonymousMessenger));
		intent.putExtra(PROMISE_TIME_SERVICE_KEY,ANONYMOUS);
		intent.putExtra(FACILITY_ID, facilityId);
		return intent;
	}

	/**
	 * Tells request promise time intent to attach an authenticated receiver
	 *
	 * @param context			The {@code context}
	 * @param authReceiver The authenticated {@code receiver}
	 * @param facilityId		The facility id
	 * @return The promise time intent
	 */

	public static Intent buildMobilePharmacyPromiseIntent(Context context,
			ResultReceiver authReceiver, String facilityId) {

		// No Messenger is attached here, so onHandleIntent must never send on the Messenger for
		// this path; replies go only through the ResultReceiver.
		Intent intent = new Intent(context, PromiseTimeIntentService.class);
		intent.putExtra(PROMISE_TIME_SERVICE_KEY,AUTHENTICATED);
		intent.putExtra(EXTRA_RECEIVER, authReceiver);
		intent.putExtra(FACILITY_ID, facilityId);
		return intent;
	}

	/**
	 * Default constructor - passes the class name of this object as the
	 * name of the Intent service's worker thread.
	 */
	public PromiseTimeIntentService() {
		super(PromiseTimeIntentService.class.getSimpleName());
	}
	/**
	 * @see android.app.IntentService#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();

	}


	/**
	 * Runs on the single worker thread, one intent at a time. An intent without the key counts as
	 * ANONYMOUS, so it needs a Messenger. Any other key value gets no reply at all.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		Messenger anonymousMessenger = intent
				.getParcelableExtra(MESSENGER);

		// Obtained up front so the catch block can fill the same message and the single send below
		// covers success and failure alike.
		Message anonymousResultMessage = Message.obtain();

		ResultReceiver authReceiver = intent
				.getParcelableExtra(EXTRA_RECEIVER);

		int loginType = intent.getIntExtra(PROMISE_TIME_SERVICE_KEY,ANONYMOUS);

		try {

			String facilityId = intent.getStringExtra(FACILITY_ID);

			switch (loginType){
				case ANONYMOUS:
					// A null result is still bundled and sent as data. Unlike the authenticated
					// path, it is not turned into an error reply.
					StorePromiseTimes promiseTimes =  webServiceAdapter.getAnonymousPromiseTime(facilityId);
					Bundle bundle = new Bundle();
					bundle.putParcelable(PROMISE_TIMES, promiseTimes);
					anonymousResultMessage.setData(bundle);
					break;

				case AUTHENTICATED:
					StorePromiseTime storePromiseTimes =
							webServiceAdapter.getMobilePharmacyPromiseTime(facilityId);
					// A null response becomes a result code 104 error, so the receiver always
					// hears back exactly once.
					if (storePromiseTimes != null) {
						Bundle extras = new Bundle();
						extras.putParcelable(PROMISE_TIMES, storePromiseTimes);
						sendSuccessMessage(extras, authReceiver, RESULT_CODE_SUCCESS_PROMISE_TIME);
					} else {
						sendServiceErrorMessage(authReceiver,RESULT_CODE_ERROR_PROMISE_TIME);
					}
					break;

				default:
					break;
			}

		} catch (Exception e) {
			// Mirrors the try branch so each login type gets its error in its own channel. The
			// anonymous path only fills the message here and sends it below.
			switch (loginType){
				case ANONYMOUS:
					Log.e(LOG_TAG, "Error while trying to get promise time", e);
					Bundle bundle = new Bundle();
					bundle.putString("ERROR",
							"We are experiencing technical difficulties. Please try to view this feature again in a few moments.");
					anonymousResultMessage.setData(bundle);
					break;

				case AUTHENTICATED:
					sendServiceErrorMessage(authReceiver,RESULT_CODE_ERROR_PROMISE_TIME);
					break;

				default:
					break;
			}

		}

		// Sent outside the try so that success and error replies share one send. RemoteException
		// is only logged, because the caller may already be gone.
		if(loginType == ANONYMOUS ) {
			try {
				anonymousMessenger.send(anonymousResultMessage);
			} catch (RemoteException e) {
				Log.w(LOG_TAG, "Error sending message", e);
			}
		}
	}

	/**
	 * Wraps up the common routine of sending a success message to
	 * authenticated receiver.
	 *
	 * @param successBundle
	 * 			This information is sent to the caller.
	 * @param customerReceiver
	 */
	private void sendSuccessMessage(Bundle successBundle,
			ResultReceiver customerReceiver, int resultCode) {

		customerReceiver.send(resultCode, successBundle);
	}
	/**
	 * Wraps up the common routine of sending a error message to the authenticated
	 * receiver.
	 *
	 * @param customerReceiver
	 *            The receiver that will get this error message.
	 */
	private void sendServiceErrorMessage(ResultReceiver customerReceiver,
			int resultCode) {
		Bundle errorBundle = new Bundle();
		errorBundle.putString("ERROR",
				"We are experiencing technical difficulties. Please try to view this feature again in a few moments.");

		customerReceiver.send(resultCode, errorBundle);
	}


	protected PharmacyUserRepo getPharmacyUserRepo() {
		return PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public TaltelinContext getTaltelinContext() {
		// Assumes the Application implements TaltelinContextProvider; any other Application makes
		// this cast throw ClassCastException.
		return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
	}
}
