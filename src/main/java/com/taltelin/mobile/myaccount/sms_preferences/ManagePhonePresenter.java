package com.taltelin.mobile.myaccount.sms_preferences;

import androidx.annotation.NonNull;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Fills the phone field from the stored profile and sends a digits-only number to the view on
 * save.
 */
public class ManagePhonePresenter {
	private ManagePhoneView view;
	private final TaltelinContext taltelinContext;
	private CustomerProfile customerProfile;

	@Inject
	public ManagePhonePresenter(TaltelinContext taltelinContext) {
		this.taltelinContext = taltelinContext;
	}

	public void attachView(@NonNull ManagePhoneView v) {
		view = v;
		checkIfPhoneNumberExists();
	}

	private void checkIfPhoneNumberExists() {
		// Loads the profile again on each attach, so a number saved elsewhere shows when the view
		// is recreated.
		customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);

		String phoneNumber = customerProfile != null ? customerProfile.getMobilePhoneNumber() : null;
		if (!StringUtils.isEmpty(phoneNumber)) {
			// An empty number leaves the field blank, and the fragment keeps its "add" title.
			view.showPhoneNumber(phoneNumber);
		}
	}

	public void detachView() {
		view = null;
	}

	public void onSaveClicked(String formattedPhoneNumber, CustomerProfile customerProfile) {
		if (formattedPhoneNumber != null) {
			// Strips every non-digit; for example "(513) 555-0100" becomes "5135550100".
			String phoneNumber = formattedPhoneNumber.replaceAll("[\\D]", "");

			// Assumes an attached view; a call after detachView throws.
			view.updateMobileNumber(phoneNumber, customerProfile);
			view.showProgressDialog(R.string.profile_update_loading);
		}
	}

	public void updatePhoneNumber(String phoneNumber) {
		if(!StringUtils.isEmpty(phoneNumber)) {
			view.showPhoneNumber(phoneNumber);
		}
	}
}
