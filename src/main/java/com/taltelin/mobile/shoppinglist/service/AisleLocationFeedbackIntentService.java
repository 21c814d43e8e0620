package com.taltelin.mobile.shoppinglist.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.shoppinglist.domain.AisleLocationFeedback;
import com.taltelin.mobile.shoppinglist.service.ws.AisleLocationFeedbackWebServiceAdapter;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.log.Log;

import dagger.android.DaggerIntentService;

import javax.inject.Inject;

/**
 * Intent service that posts one aisle location feedback entry and replies through the Messenger
 * carried in the intent; each intent is handled in turn on the service's worker thread.
 */
public class AisleLocationFeedbackIntentService extends DaggerIntentService implements TaltelinContextProvider {

	@Inject
	AisleLocationFeedbackWebServiceAdapter aisleLocationFeedbackWebServiceAdapter;

	protected final static String ACTION_TYPE = "actionType";
	protected final static String ACTION_POST_FEEDBACK = "postFeedback";
	protected final static String MESSAGE_HANDLER = "messageHandler";

	protected final static String EXTRA_UPC = "upc";
	protected final static String EXTRA_DIVISION = "division";
	protected final static String EXTRA_STORE = "store";
	protected final static String EXTRA_AISLE = "aisleNumber";
	protected final static String EXTRA_COMMENT = "comment";
	protected final static String EXTRA_REASON = "reason";

	private static final String LOG_TAG = "AisleLocationFeedbackIntentService";
	private static final String APPLICATION_NAME = "Mobile";

	public AisleLocationFeedbackIntentService() {
	    super(LOG_TAG);
	}

	/**
	 * Builds the only intent this service acts on; the handler is wrapped in a Messenger so the
	 * reply reaches its thread even across processes.
	 */
	public static Intent getFeedbackIntent(Context context, Handler messageHandler, String upc, String division, String store, String aisle, String comment, String reason) {
		Intent intent = new Intent(context, AisleLocationFeedbackIntentService.class);

		intent.putExtra(ACTION_TYPE, ACTION_POST_FEEDBACK);
		intent.putExtra(EXTRA_UPC, upc);
		intent.putExtra(EXTRA_DIVISION, division);
		intent.putExtra(EXTRA_STORE, store);
		intent.putExtra(EXTRA_AISLE, aisle);
		intent.putExtra(EXTRA_COMMENT, comment);
		intent.putExtra(EXTRA_REASON, reason);
		intent.putExtra(MESSAGE_HANDLER, new Messenger(messageHandler));
		return intent;
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		String actionType = intent.getStringExtra(ACTION_TYPE);

		// A signed-out user gets a success reply without any request being sent, so callers cannot
		// tell the feedback was dropped.
		if (!getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
			sendServiceSuccessMessage(intent);
		} else if (ACTION_POST_FEEDBACK.equals(actionType)) {
			AisleLocationFeedback feedback;
			try {
				String division = intent.getStringExtra(EXTRA_DIVISION);
				String store = intent.getStringExtra(EXTRA_STORE);
				String upc = intent.getStringExtra(EXTRA_UPC);
				String aisle = intent.getStringExtra(EXTRA_AISLE);
				String comment = intent.getStringExtra(EXTRA_COMMENT);
				String reason = intent.getStringExtra(EXTRA_REASON);

				// The application name is fixed here rather than taken from the intent.
				feedback = new AisleLocationFeedback(upc, division, store, aisle, comment, APPLICATION_NAME, reason);
				aisleLocationFeedbackWebServiceAdapter.submitCustomerFeedback(feedback);
				sendServiceSuccessMessage(intent);
			} catch (Exception e) {
				sendServiceErrorMessage(intent, e);
			}
		}
	}

	private void sendServiceSuccessMessage(Intent intent) {
		Log.v(LOG_TAG, "locationFeedbackService returned success");
		// An empty bundle signals success; callers tell success from failure by the absence of the
		// "ERROR" key.
		sendMessage(intent, new Bundle());
	}

	private void sendServiceErrorMessage(Intent intent, Exception exception) {
		Log.e(LOG_TAG, "locationFeedbackService returned an error: " + exception.getMessage());
		sendMessage(intent, getErrorBundle(exception.getMessage()));
	}

	/**
	 * The error text may be null when the exception has no message, and the key is still present.
	 */
	private Bundle getErrorBundle(String msg) {
		Bundle bundle = new Bundle();
		bundle.putString("ERROR", msg);
		return bundle;
	}

	private void sendMessage(Intent intent, Bundle bundle) {
		Message msg = Message.obtain();
		msg.setData(bundle);
		try {
			// Assumes the intent carries a Messenger; one built without getFeedbackIntent would
			// have none here.
			Messenger messageHandler = ((Messenger) intent.getParcelableExtra(MESSAGE_HANDLER));
			messageHandler.send(msg);

		} catch (RemoteException re) {
			Log.e(LOG_TAG, "sendMessage had an error", re);
		}
	}

	@Override
	public TaltelinContext getTaltelinContext() {
		return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
	}

}
