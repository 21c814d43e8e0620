package com.taltelin.mobile.myaccount.advertising_options;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.events.settings.PBAPToggledEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.util.log.Log;

/**
 * Tracks the opt-in the screen started with against the current toggle value, saves it through
 * UpdatePreferenceTask and updates the stored profile on success.
 */
class AdvertisingSettingsPresenterImpl implements AdvertisingSettingsPresenter, UpdatePreferenceTask.Callback {
	@NonNull
	private final TaltelinContext taltelinContext;

	private AdvertisingSettingsView view;
	private boolean initialPreference;
	private boolean currentPreference;

	@Override
	public void doAnalytics(String analyticsFeatureName, String analyticsPageName, Bundle savedInstanceState) {

	}

	AdvertisingSettingsPresenterImpl(@NonNull TaltelinContext taltelinContext) {
		this.taltelinContext = taltelinContext;

		CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);
		// With no profile, the choice defaults to opted in.
		initialPreference = customerProfile != null ? customerProfile.isRelevantAdsOptIn() : true;
		currentPreference = initialPreference;
	}

	@Override
	public void onAdvertisingOptInToggled(boolean isChecked) {
		// view must be attached; a toggle before onAttachView throws NullPointerException.
		currentPreference = isChecked;
		// Save is offered only when the value differs from the start; toggling back disables it.
		view.showSaveAvailable(didInitialPreferenceChange());
	}

	@Override
	public void onSave() {
		view.showLoading();

		// The analytics event is posted before the save result is known, so it fires on failure
		// too.
		doAnalyticsForPBAPToggle(currentPreference);

		// Results return through onSuccess or onError on the main thread.
		new UpdatePreferenceTask(taltelinContext, this).execute(currentPreference);
	}

	@Override
	public void onAttachView(@NonNull AdvertisingSettingsView view) {
		this.view = view;
		this.view.showAdvertisingOptIn(currentPreference);
		this.view.showSaveAvailable(didInitialPreferenceChange());
	}

	@Override
	public void onDetachView() {
		this.view = null;
	}

	@Override
	public void onSuccess(boolean optIn) {
		CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);

		if (customerProfile != null) {
			customerProfile.setRelevantAdsOptIn(optIn);
			CustomerProfileUtil.setCustomerProfile(taltelinContext, customerProfile);
		} else {
			// Throws if the profile disappeared while saving.
			throw new IllegalStateException("Customer Profile was null, can't set their PBAP preference");
		}

		// The view may have detached while the task ran; the profile is still updated.
		if (view != null) {
			view.endLoading();
			view.exit();
		}
	}

	@Override
	public void onError() {
		Log.e("PBAP", "Failed to update customer's PBAP preference");

		if (view != null) {
			view.endLoading();
			view.showSaveErrorMessage();
		}
	}

	private void doAnalyticsForPBAPToggle(boolean optedIntoCard) {
		new PBAPToggledEvent(taltelinContext, optedIntoCard).post();
	}

	private boolean didInitialPreferenceChange() {
		return currentPreference != initialPreference;
	}
}
