package com.taltelin.mobile.myaccount.login_info;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateEvent;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.user.service.UpdateEmailAddressIntentService;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * This is the host activity for @see ProfileEmailAddressFragment.
 */
public class ProfileEmailAddressFragmentActivity extends AbstractMenuFragmentActivity
	implements ProfileEmailAddressFragment.ProfileEmailAddressHost {
	/**
	 * Builds an intent to invoke this activity.
	 *
	 * @param aContext - The context to associate this intent with.
	 *
	 * @return - An intent to invoke this activity
	 */
	public static Intent buildProfileEmailAddressFragmentActivity(Context aContext) {
		return new Intent(aContext, ProfileEmailAddressFragmentActivity.class);
	}

	@Override
	@NonNull
	public ApplicationNavigationItem getNavigationMenuSelection() {
		// Keeps the same navigation menu item selected as the password screen, which also uses id
		// 18.
		return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
	}

	/** {@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.profile_email_address_header);
		replaceDrawerIconWithBackButton();
		hideBottomNavigation();
		// On recreation the fragment manager restores the "Primary" fragment, so adding another
		// here would stack a duplicate.
		if (savedInstanceState == null) {
			FragmentHelper.replaceFragmentInActivity(this,
					new ProfileEmailAddressFragment(), "Primary");
		}
	}

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Nav drawer icon selected
		if (item.getItemId() == android.R.id.home) {
			// The toolbar back arrow goes through the same abandonment analytics as the hardware
			// back key before the screen is popped.
			handleBackPressedAction();
			super.onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Displays the progress bar, saying the email address is saving.
	 */
	private void showProgressDialog(int message) {
		ProgressDialogFragment progressDialogFragment =
			ProgressDialogFragment.buildProgressDialogFragment(
				message, new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
					}

				});
		// The tag "ProgressDialog" must match the lookup in hideProgressDialog or the dialog is
		// never dismissed.
		progressDialogFragment.show(getSupportFragmentManager(), "ProgressDialog");
	}

	/**
	 * Hides the progress bar
	 */
	private void hideProgressDialog() {
		FragmentManager fm = getSupportFragmentManager();
		ProgressDialogFragment progressFrag =
			(ProgressDialogFragment) fm.findFragmentByTag("ProgressDialog");
		// Null when the dialog was never shown or was already removed, so hiding twice is
		// harmless.
		if (progressFrag != null) {
			progressFrag.dismiss();
		}
	}

	/**
	 * Show an error to the user when something fails while updating an email address.
	 *
	 * @param errorMessage- the error message to be displayed when an email update was unsuccesful.
	 */
	private void onEmailUpdateError(String errorMessage) {
		ErrorMessenger.from(getTaltelinContext()).showToast(
				this,
				errorMessage,
				"account summary",
				"app:account:email-address",
				ErrorEventConstants.PROFILE,
				1,
				"account summary-email address");
	}


	/**
	 * Hides the progress bar after the email update completes.
	 */
	private void onEmailUpdateComplete(Bundle mesagePayload) {
		// Runs after both success and error, so the dialog is cleared on either outcome.
		hideProgressDialog();
	}

	/**
	 * Called when an email update was succesful. Stores the new address, shows a success message
	 * and closes this screen.
	 *
	 * @param messagePayload - holds the updated email address.
	 */
	public void onEmailUpdateSuccess(Bundle messagePayload) {
		// Stored fingerprint sign-in credentials hold the old username and are dropped once the
		// address changes.
		FingerprintSigninManager.clearBasicAuthCredentials(getTaltelinContext());
		String emailAddress = messagePayload.getString(
				"UpdateEmailAddressKey");
		updateUserProfile(emailAddress);
		GUIUtil.displayMessage(this, R.string.profile_email_save_successful);
		// This intent carries the new address but is not passed to setResult, so callers only
		// receive RESULT_OK.
		Intent resultIntent = new Intent();
		resultIntent.putExtra(
				"UpdateEmailAddressKey",
				emailAddress);
		setResult(RESULT_OK);
		new AccountUpdateEvent(
				getTaltelinContext(),
				"account summary",
				"app:account:email-address",
				"account information").post();
		// Finishing leaves the screen; the toast from displayMessage still shows after the
		// activity is gone.
		finish();
	}


	/**
	 * Keeps the cached profile and the stored basic-auth login in step with the new address,
	 * keeping the existing password.
	 */
	private void updateUserProfile(String emailAddress) {
		CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
		if (customerProfile != null) {
			customerProfile.setEmailAddress(emailAddress);
		}
		TaltelinCredentials credentials = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).getCredentials("BASIC_AUTH_TYPE");
		// Only basic-auth logins are rewritten; any other credential type is left untouched.
		if(credentials!=null && credentials instanceof BasicAuthCredentials) {
			BasicAuthCredentials basicAuth = (BasicAuthCredentials)credentials;
			getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).putCredentials("BASIC_AUTH_TYPE",
				new BasicAuthCredentials(emailAddress, basicAuth.getPassword()));
		}
		// Runs even when no profile was cached, in which case null is stored back.
		CustomerProfileUtil.setCustomerProfile(getTaltelinContext(), customerProfile);
	}


	@Override
	public void onSave(String emailAddress) {
		// Display the save progress
		showProgressDialog(R.string.profile_email_address_saving);
		startService(
				UpdateEmailAddressIntentService.buildUpdateEmailAddressIntentService(
					this,
					super.getHandlerManager().getServiceHandler(
						"updateEmailAddress",
						new PutEmailUpdateListener()),
					emailAddress
				)
			);
	}

	/** {@inheritDoc} */
	@Override
	public void onBackPressed() {
		handleBackPressedAction();
		super.onBackPressed();
	}

	private void handleBackPressedAction() {
		Fragment fragment = FragmentHelper.getCurrentFragment(this, "Primary");
		if (fragment != null && fragment instanceof ProfileEmailAddressFragment) {
			ProfileEmailAddressFragment emailAddressFragment = (ProfileEmailAddressFragment) fragment;
			emailAddressFragment.onBackPressedAction();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.menu_fragment_container_toolbar;
	}

	/**
	 * Update email listener
	 */
	private static class PutEmailUpdateListener
		implements ServiceHandlerListener<ProfileEmailAddressFragmentActivity> {
		@Override
		public void onSuccess(ProfileEmailAddressFragmentActivity emailAddressActivity,
							  Bundle messagePayload) {
			emailAddressActivity.onEmailUpdateSuccess(messagePayload);
		}

		@Override
		public void onError(ProfileEmailAddressFragmentActivity emailAddressActivity,
							  String errorMessage) {
			emailAddressActivity.onEmailUpdateError(errorMessage);
		}

		@Override
		public void onAfterHandleMessage(ProfileEmailAddressFragmentActivity emailAddressActivity,
										 Bundle messagePayload) {
			emailAddressActivity.onEmailUpdateComplete(messagePayload);
		}
	}

}
