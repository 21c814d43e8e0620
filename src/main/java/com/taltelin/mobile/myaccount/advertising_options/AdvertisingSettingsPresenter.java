package com.taltelin.mobile.myaccount.advertising_options;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Driven by the settings screen: the toggle, save and view lifecycle.
 */
public interface AdvertisingSettingsPresenter {
	void doAnalytics(String analyticsFeatureName, String analyticsPageName, Bundle savedInstanceState);

	void onAdvertisingOptInToggled(boolean isChecked);
	void onSave();

	/**
	 * Attaching pushes the current state to the view at once.
	 */
	void onAttachView(@NonNull AdvertisingSettingsView view);
	void onDetachView();
}
