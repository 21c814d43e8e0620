package com.taltelin.mobile.myaccount.login_info;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateFieldAbandonmentEvent;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.validation.ConfirmPasswordValidator;
import com.taltelin.mobile.validation.MinimumLengthTextValidator;
import com.taltelin.mobile.validation.PasswordValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

/**
 * Allows the user to change their password
 */
public class ProfilePasswordFragment extends AbstractFragment implements ValidatorCallback {
	private static final String LOG_TAG = "ProfilePasswordFragment";

	@BindView(R.id.confirm_password)
	TextInputEditText confirmPassword;

	private ConfirmPasswordValidator confirmPasswordValidator;

	@BindView(R.id.current_email_address)
	TextView currentEmailAddress;

	@BindView(R.id.current_password)
	TextInputEditText currentPassword;

	private MinimumLengthTextValidator currentPasswordValidator;

	private String formFieldName;

	private ProfilePasswordHost host;

	@BindView(R.id.new_password)
	TextInputEditText newPassword;

	@BindView(R.id.password_checklist_layout)
	View passwordChecklistView;

	private PasswordValidator passwordValidator;

	@BindView(R.id.save)
	Button save;

	private Unbinder unbinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.profile_password, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		configureFragmentView();
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		try {
			// Fails fast at attach time so a misconfigured host surfaces at once rather than on
			// the first save.
			host = (ProfilePasswordHost) activity;
		} catch (ClassCastException e) {
			Log.e(LOG_TAG, activity.toString() + " must implement ProfilePasswordHost");
			throw new ClassCastException(activity.toString() + " must implement ProfilePasswordHost");
		}
	}

	private void configureFragmentView() {
		// Save stays off until validateAllFields sees every field valid.
		save.setEnabled(false);
		save.setOnClickListener(this::onSaveClicked);

		// Minimum length 1 means any non-empty current password passes; the server decides whether
		// it is correct.
		currentPasswordValidator = new MinimumLengthTextValidator(
			currentPassword,
			null,
			1,
			true,
			this);

		// This validator is queried directly in validateAllFields rather than through a callback.
		passwordValidator = new PasswordValidator();
		passwordValidator.setPasswordChecklistView(newPassword, passwordChecklistView);
		passwordValidator.setContext(getContext());
		passwordValidator.setConfirmPasswordView(confirmPassword);

		confirmPasswordValidator = new ConfirmPasswordValidator(
			confirmPassword,
			newPassword,
			null,
			this);

		CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
		// Shows an empty string when no profile is cached.
		currentEmailAddress.setText(customerProfile == null ? "" : customerProfile.getEmailAddress());
	}

	private void onSaveClicked(View clickedView) {
		GUIUtil.hideSoftKeyboard(clickedView);
		host.onPasswordChangePressed(
			currentPassword.getText().toString(),
			newPassword.getText().toString());
	}

	/**
	 * Clearing the confirmation makes the form invalid again, so save stays off until the user
	 * retypes it.
	 */
	public void onPasswordChangeRequestFinished() {
		save.setEnabled(false);
		confirmPassword.setText("");
	}

	@Override
	public void validateAllFields() {
		// Validator callbacks can fire before binding or after unbind, when these views are null.
		if (save == null || newPassword == null || confirmPassword == null) {
			return;
		}

		// The explicit equality check repeats the confirm match so a change to the new password
		// also disables save.
		if (currentPasswordValidator.isValid()
				&& passwordValidator.isValid(newPassword.getText().toString())
				&& confirmPasswordValidator.isValid()
				&& newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
			save.setEnabled(true);
		} else {
			save.setEnabled(false);
		}
	}

	/**
	 * Records which field had focus for the abandonment event; with no focused field it reports
	 * "current password".
	 */
	protected void getFormFieldName() {
		if (currentPassword != null && currentPassword.hasFocus()) {
			formFieldName = "current password";
		} else if (newPassword != null && newPassword.hasFocus()) {
			formFieldName = "new password";
		} else if (confirmPassword != null && confirmPassword.hasFocus()) {
			formFieldName = "confirm password";
		} else {
			formFieldName = "current password";
		}
	}

	protected void onBackPressedAction() {
		getFormFieldName();
		new AccountUpdateFieldAbandonmentEvent(
				getTaltelinContext(),
				"account summary",
				"app:account:change-password",
				formFieldName, "account summary-account information").post();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases the bound views so validateAllFields and other callbacks find them null after
		// the view is gone.
		unbinder.unbind();
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "Profile";
	}

	/**
	 * Message interface to parent activity
	 */
	public interface ProfilePasswordHost {
		/**
		 * Callback when the user wishes to change their password
		 *
		 * @param currentPassword The user's current password.
		 * @param newPassword     New password that the user wishes to use.
		 */
		void onPasswordChangePressed(String currentPassword, String newPassword);
	}
}
