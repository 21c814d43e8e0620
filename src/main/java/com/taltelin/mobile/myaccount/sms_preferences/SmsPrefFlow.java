package com.taltelin.mobile.myaccount.sms_preferences;

import com.taltelin.mobile.customer.profile.model.CustomerProfile;

/**
 * Navigation and dialog hooks that the hosting activity provides to the SMS preference screens.
 */
interface SmsPrefFlow {
	void navigateToManagePhone(CustomerProfile customerProfile);

	void updateTitle(String title);

	/**
	 * false means the user has not enabled a preference, as when returning from the phone screen.
	 */
	void navigateToViewSmsPref(Boolean userEnabledPreference);

	void updateMobileNumber(String phoneNumber, CustomerProfile customerProfile);

	void showProgressDialog(int resource);
}
