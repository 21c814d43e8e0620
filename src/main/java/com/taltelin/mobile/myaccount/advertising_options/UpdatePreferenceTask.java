package com.taltelin.mobile.myaccount.advertising_options;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;

/**
 * Posts the opt-in value for the customer's preferred division off the main thread and reports
 * success or failure to the callback.
 */
class UpdatePreferenceTask extends AsyncTask<Boolean, Integer, UpdatePreferenceTask.ReturnValue> {
	@NonNull
	private final TaltelinContext taltelinContext;
	@NonNull
	private final Callback callback;

	/**
	 * Taken from the shared adapter instance when the task is created.
	 */
	private final CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter;

	interface Callback {
		void onSuccess(boolean optedIn);
		void onError();
	}

	static class ReturnValue {
		private boolean didSucceed;
		private boolean updatedValue;
		ReturnValue(boolean didSucceed, boolean updatedValue) {
			this.didSucceed = didSucceed;
			this.updatedValue = updatedValue;
		}
	}

	UpdatePreferenceTask(@NonNull TaltelinContext taltelinContext, @NonNull Callback callback) {
		this.taltelinContext = taltelinContext;
		this.callback = callback;
		customerProfileWebServiceAdapter = CustomerProfileWebServiceAdapter.getInstance();
	}

	@Override
	protected UpdatePreferenceTask.ReturnValue doInBackground(Boolean... params) {
		// Exactly one Boolean must be passed to execute(); any other count throws.
		if (params.length == 1) {
			boolean updatedValue = params[0];

			CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);
			// With no profile or no preferred division, nothing is posted and the result is a
			// failure.
			if (customerProfile != null && customerProfile.getPreferredDivisionNumber() != null) {
				try {
					customerProfileWebServiceAdapter.postPBAPChoice(taltelinContext, customerProfile.getPreferredDivisionNumber(), updatedValue);
					return new ReturnValue(true, updatedValue);
				} catch(ApplicationException e) {
					//Error will be logged by calling onError
					//do nothing
				}
			}

			// A failure still carries the value that was requested.
			return new ReturnValue(false, updatedValue);
		} else {
			throw new IllegalArgumentException(UpdatePreferenceTask.class.getName() + " requires a single boolean as an argument.");
		}
	}

	@Override
	protected void onPostExecute(UpdatePreferenceTask.ReturnValue returnValue) {
		super.onPostExecute(returnValue);
		// Runs on the main thread, so the callbacks may touch views.
		if (returnValue.didSucceed) {
			callback.onSuccess(returnValue.updatedValue);
		} else {
			callback.onError();
		}
	}
}
