package com.taltelin.mobile.myaccount.advertising_options;

public interface AdvertisingSettingsView {

	void showAdvertisingOptIn(boolean optedIn);
	void showSaveAvailable(boolean available);
	void showLoading();
	void endLoading();
	void showSaveErrorMessage();
	void exit();
}
