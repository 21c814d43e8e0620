package com.taltelin.mobile.myaccount.login_info;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateFieldAbandonmentEvent;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.validation.EmailValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import org.apache.commons.lang3.StringUtils;

/**
 * This fragment lets the customer update his/her existing email address
 */
public class ProfileEmailAddressFragment extends AbstractFragment
    implements ValidatorCallback {
	/**
	 * Set only when the attaching activity implements ProfileEmailAddressHost; otherwise it stays
	 * null and the save click fails.
	 */
	private ProfileEmailAddressHost host;

	private EditText emailAddress;

	private EmailValidator emailValidator;

	private Button save;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.profile_email, container, false);
		configureFragmentView(rootView);
		return rootView;
	}

	private void configureFragmentView(View fragmentView) {

		save = fragmentView.findViewById(R.id.save);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabled before handing off so a second tap cannot start another update while
				// the first is running.
				save.setEnabled(false);
				host.onSave(GUIUtil.getText(emailAddress));
			}

		});

		// Save starts disabled; only validateAllFields turns it on once the validator accepts the
		// typed address.
		save.setEnabled(false);

		String currentAddress = "";
		CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
		if (customerProfile != null) {
			currentAddress = customerProfile.getEmailAddress();
		}
		// When the profile has no email, a signed-in user with basic-auth credentials is shown
		// their login username instead; otherwise an empty string is displayed.
		if (StringUtils.isEmpty(currentAddress) && getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated() ) {
			TaltelinCredentials credentials = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).getCredentials("BASIC_AUTH_TYPE");
			if(credentials instanceof BasicAuthCredentials) {
				BasicAuthCredentials basicAuth = (BasicAuthCredentials)credentials;
				currentAddress = basicAuth.getUsername();
			}
		}

		TextView currentAddressTextView = fragmentView.findViewById(R.id.current_email_address);
		currentAddressTextView.setText(currentAddress);

		emailAddress = fragmentView.findViewById(
				com.taltelin.mobile.R.id.email_text);

		// Registering this fragment as the callback is what drives validateAllFields, and so the
		// save button state.
		emailValidator = new EmailValidator(
				emailAddress,
				null,
				true,
				this);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// No exception is thrown for other hosts, unlike the password fragment; the host field is
		// left unset.
		if (activity instanceof ProfileEmailAddressHost) {
			host = (ProfileEmailAddressHost) activity;
		}
	}

	@Override
	public void validateAllFields() {
		if (emailValidator.isValid()) {
			save.setEnabled(true);
		} else {
			save.setEnabled(false);
		}
	}

	/**
	 * This interface is used to tell the hosting activity that the email address is being
	 * changed.
	 */
	public interface ProfileEmailAddressHost {
		/**
		 * onSave is called when the save button has been pressed.
		 *
		 * @param emailAddress - the email address you have typed.
		 */
		void onSave(String emailAddress);
	}

	/**
	 * Posts a field-abandonment analytics event; the hosting activity calls this before it pops
	 * the screen on back.
	 */
	protected void onBackPressedAction() {
		new AccountUpdateFieldAbandonmentEvent(
				getTaltelinContext(),
				"account summary",
				"app:account:email-address",
				"new email address", "account summary-account information").post();
	}

	@Override
	public String getAnalyticsFeatureName() {
		return "Profile";
	}
}
