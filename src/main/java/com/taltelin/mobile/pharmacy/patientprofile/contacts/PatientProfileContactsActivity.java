package com.taltelin.mobile.pharmacy.patientprofile.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse;
import com.taltelin.mobile.pharmacy.domain.patient.NotificationSettings;
import com.taltelin.mobile.pharmacy.domain.patient.UserRelationship;
import com.taltelin.mobile.pharmacy.service.is.PatientProfilesIntentService;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.service.ServiceHandlerManager;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

/**
 * Hosts the notification settings fragment and runs its save and reload service calls, each behind
 * a progress dialog.
 */
public class PatientProfileContactsActivity extends BasePharmacyFragmentActivity
implements PatientProfileContactsFragment.PatientProfileContactsFragmentHost {

	private static final String LOG_TAG = "PatientProfileContactsActivity";
	/**
	 * Tracks edits not yet saved; set by the fragment and cleared after a successful save.
	 */
	private boolean unsavedChanges = false;
	String PHARMACY_GET_PROFILES_HANDLER_TAG = "PHARMACY_GET_PROFILES_HANDLER_TAG";
	/**
	 * The trailing space is part of the tag, so any lookup of this handler must use this constant
	 * as is.
	 */
	private static final String PHARMACY_UPDATE_CONTACTS_TAG = "PHARMACY_UPDATE_PATIENT_CONTACTS_TAG ";

	public static Intent buildIntent(Context context) {
		return new Intent(context, PatientProfileContactsActivity.class);
	}

	public static Intent buildActivity(Activity context) {
		Log.v(LOG_TAG, "buildActivity invoked");
		return new Intent(context, PatientProfileContactsActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(LOG_TAG, "onCreate invoked");
		super.onCreate(savedInstanceState);
		getIntent().getExtras();
		setTitle(R.string.pharmacy_profile_notification_settings);
		loadFragment();
	}

	private void loadFragment() {
		Log.v(LOG_TAG, "loadFragment invoked");
		PatientProfileContactsFragment patientProfileContactsFragment = (PatientProfileContactsFragment) FragmentHelper
				.getFragmentByTag(this, "Primary");
		if (patientProfileContactsFragment == null) {
			patientProfileContactsFragment = PatientProfileContactsFragment
					.buildFragment();
			FragmentHelper.addFragmentToActivity(this,
					patientProfileContactsFragment,
					"Primary");
		}
	}

	@Override
	public void updateNotificationSettings(NotificationSettings settings) {
		Log.v(LOG_TAG,
				"updateNotificationSettings invoking service call");
		invokeUpdateNotificationSettingsService(settings);
	}

	@Override
	public void reloadPatientProfile() {
		Log.v(LOG_TAG,
				"reloadPatientProfile invoking service call");
		invokeGetPatientProfilesService();
	}

	@Override
	public void setUnsavedChangesStatus(boolean value) {
		unsavedChanges = value;
	}

	@Override
	public boolean getUnsavedChangesStatus() {
		return unsavedChanges;
	}

	@Override
	public void cancelAndLeave() {
		finish();
	}

	private void invokeUpdateNotificationSettingsService(
			NotificationSettings notificationSettings) {
		// The dialog stays up until one of the listener callbacks hides it.
		super.showProgressDialog(R.string.pharmacy_updating_notification_settings);

		// Handlers are keyed by this activity class and a tag, so results reach the listener
		// through the handler manager rather than a captured activity reference.
		ServiceHandlerManager handlerManager = getHandlerManager(PatientProfileContactsActivity.class);
		ServiceHandlerListener<PatientProfileContactsActivity> listener = new UpdatePatientProfileContactsListener();

		Intent intent = PatientProfilesIntentService
				.buildSaveNotificationSettingsIntent(
						this,
						handlerManager.getServiceHandler(
								PHARMACY_UPDATE_CONTACTS_TAG, listener),
						notificationSettings);
		Log.v(LOG_TAG, "invokeUpdateNotificationSettingsService invoking PatientProfilesIntentService");
		startService(intent);
	}

	private void invokeGetPatientProfilesService() {
		super.showProgressDialog(R.string.pharmacy_patients_loading);

		ServiceHandlerManager handlerManager = getHandlerManager(PatientProfileContactsActivity.class);
		ServiceHandlerListener<PatientProfileContactsActivity> listener = new GetPatientProfilesServiceListener();

		Intent intent = PatientProfilesIntentService
				.buildGetPatientProfilesIntent(
						this,
						handlerManager.getServiceHandler(
								PHARMACY_GET_PROFILES_HANDLER_TAG, listener));
		startService(intent);
	}

	@Override
	public String getFragmentAnalyticsFeatureName() {
		return "patient profile";
	}

	/**
	 * Static so it holds no activity; the current activity is passed into each callback.
	 */
	static class UpdatePatientProfileContactsListener implements
	ServiceHandlerListener<PatientProfileContactsActivity> {

		@Override
		public void onSuccess(PatientProfileContactsActivity context,
				Bundle bundle) {
			Log.v(LOG_TAG, "UpdatePatientProfileContactsListener.onSuccess invoked");
			MobilePharmacyResponse mobileResponse = bundle
					.getParcelable("EXTRA_SAVE_PATIENT_PROFILE_ADDRESS_RESPONSE");
			GUIUtil.displayMessage(context,
					R.string.pharmacy_profile_notification_change_successful_text);
			context.hideProgressDialog();
			Log.v(LOG_TAG, "UpdatePatientProfileContactsListener.onSuccess completed: issuing finish");
			// A successful save triggers a profile reload, which shows a second progress dialog
			// and finishes the screen when it succeeds.
			context.reloadPatientProfile();
			// Cleared only on success, so a failed save keeps the unsaved-changes flag set.
			context.setUnsavedChangesStatus(false);
		}

		@Override
		public void onError(PatientProfileContactsActivity context,
				String errorMessage) {
			Log.v(LOG_TAG, "UpdatePatientProfileContactsListener.onErrorA invoked");
			context.hideProgressDialog();
			GUIUtil.displayMessage(context,
					R.string.http_response_error);
		}

		@Override
		public void onAfterHandleMessage(PatientProfileContactsActivity context,
				Bundle bundle) {
		}

	}

	static class GetPatientProfilesServiceListener implements
	ServiceHandlerListener<PatientProfileContactsActivity> {

		@Override
		public void onSuccess(PatientProfileContactsActivity context,
				Bundle bundle) {
			Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onSuccess invoked");
			// Throws if the bundle lacks this list, since size is read without a null check.
			ArrayList patientProfiles = bundle
					.getParcelableArrayList("EXTRA_PHARMACY_PATIENT_PROFILES");

			Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onSuccess caching patient profiles:" + patientProfiles.size());
			// Keep the selected profile index across the refreshed profile list
			int currentActiveIndex = context.getPharmacyUserRepo().getPatientProfileIndexBeingUsed();
			context.getPharmacyUserRepo().setPatientProfiles(patientProfiles);
			UserRelationship.populateUserRelationshipsFromPatientProfiles(context.getPharmacyUserRepo());
			context.getPharmacyUserRepo().setPatientProfileIndexBeingUsed(currentActiveIndex);
			context.hideProgressDialog();
			// Leaves the screen only after the reload succeeds; on error the user stays here with
			// the message shown.
			context.cancelAndLeave();
		}

		@Override
		public void onError(PatientProfileContactsActivity context,
				String errorMessage) {
			Log.v(LOG_TAG, "GetPatientProfilesServiceListener.onErrorA invoked");
			context.hideProgressDialog();
			GUIUtil.displayMessage(context, R.string.http_response_error);
		}

		@Override
		public void onAfterHandleMessage(PatientProfileContactsActivity context,
				Bundle bundle) {
		}

	}

}
