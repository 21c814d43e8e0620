package com.taltelin.mobile.myaccount.sms_preferences;

import com.taltelin.mobile.customer.profile.model.CustomerProfile;

/**
 * Callbacks that ManagePhonePresenter drives on the phone-number screen.
 */
interface ManagePhoneView {
	void navigateBack();

	void showPhoneNumber(String phoneNumber);

	void updateMobileNumber(String s, CustomerProfile customerProfile);

	void showProgressDialog(int resource);
}
