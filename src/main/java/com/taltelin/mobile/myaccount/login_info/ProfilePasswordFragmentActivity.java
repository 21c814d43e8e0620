package com.taltelin.mobile.myaccount.login_info;

import android.content.DialogInterface;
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
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.util.app.GUIUtil;

/**
 * This is the host activity for ProfilePasswordFragment
 */
public class ProfilePasswordFragmentActivity extends AbstractMenuFragmentActivity
    implements ProfilePasswordFragment.ProfilePasswordHost {

	/**
	 * Android log utility TAG.
	 */
	public static final String LOG_TAG = "ProfilePasswordFragmentActivity";

	/**
	 * Initialize and set the proper content view, then setup the layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceDrawerIconWithBackButton();
		hideBottomNavigation();

		// Add the initial fragment
		if (savedInstanceState == null) {
			FragmentHelper.replaceFragmentInActivity(this, new ProfilePasswordFragment(), "Primary");
		}
	}

	/** {@inheritDoc} */
	@Override
	protected void onResume() {
		super.onResume();
		// The title is set on every resume rather than once in onCreate.
		setTitle(R.string.action_bar_profile_password);
	}

	/** {@inheritDoc} */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Nav drawer icon selected
		if (item.getItemId() == android.R.id.home) {
			handleBackPressedAction();
			super.onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/** {@inheritDoc} */
	@Override
	public @NonNull
	ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
	}

	/**
	 * Callback when a password updates successfully
	 */
	public void onSuccessfulPasswordChange() {
		// Assumes the "Primary" fragment is a ProfilePasswordFragment; any other fragment here
		// throws ClassCastException.
		Fragment isf = FragmentHelper.getCurrentFragment(this, "Primary");
		((ProfilePasswordFragment) isf).onPasswordChangeRequestFinished();
		GUIUtil.displayMessage(
			this,
			R.string.profile_password_saved);
		new AccountUpdateEvent(
				getTaltelinContext(),
				"account summary",
				"app:account:change-password",
				"account information").post();
		// Finishes after a successful change, so the form reset above only matters while the
		// screen closes.
		finish();
	}

	/**
	 * The password change was rejected. Resets the form and shows the reason.
	 */
	public void onUnsuccessfulPasswordChange(String errorMessage) {
		Fragment isf = FragmentHelper.getCurrentFragment(this, "Primary");
		((ProfilePasswordFragment) isf).onPasswordChangeRequestFinished();

		// Unlike the other error path, this reports the inherited analytics feature and page names
		// with an empty section.
		ErrorMessenger.from(getTaltelinContext()).showToast(
				this,
				errorMessage,
				analyticsFeatureName,
				analyticsPageName,
				ErrorEventConstants.PROFILE,
				1,
				"");
	}


	/**
	 * Displays the error from a failed password change request
	 */
	public void onPasswordChangeError(String errorMessage) {
		ErrorMessenger.from(getTaltelinContext()).showToast(
				this,
				errorMessage,
				"account summary",
				"app:account:change-password",
				ErrorEventConstants.PROFILE,
				1,
				"account summary-change password");
	}

	/**
	 * Called when the attempt to change password is complete, if it was successful or not.
	 */
	public void onPasswordChangeAttemptComplete() {
		hideProgressDialog();
	}


	/**
	 * Sends the password change request for the email address of the current profile.
	 *
	 * @param currentPassword Current password that the user used to login with.
	 * @param newPassword     New password that the user wishes to have.
	 */
	@Override
	public void onPasswordChangePressed(String currentPassword, String newPassword) {
		CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
		// With no cached profile nothing is sent and no progress dialog appears, so the tap has no
		// visible effect.
		if (customerProfile != null) {
			String emailAddress = customerProfile.getEmailAddress();
			startService(
					CustomerProfileIntentService.buildPostPasswordIntent(
							this,
							super.getHandlerManager().getServiceHandler(
									"PASSWORD_CHANGE",
									new PostPasswordListener()),
							emailAddress,
							currentPassword,
							newPassword));
			// Shown after starting the service, in contrast to the email screen, which shows it
			// first.
			showProgressDialog(R.string.profile_password_saving);
		}
	}

	/**
	 * Displays the progress bar with the given message.
	 */
	private void showProgressDialog(int message) {
		ProgressDialogFragment progressDialogFragment =
				ProgressDialogFragment.buildProgressDialogFragment(
						message, new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
							}

						});
		// The tag "password" must match the lookup in hideProgressDialog.
		progressDialogFragment.show(getSupportFragmentManager(), "password");
	}

	/**
	 * Hides the progress bar
	 */
	private void hideProgressDialog() {
		FragmentManager fm = getSupportFragmentManager();
		ProgressDialogFragment progressFrag =
				(ProgressDialogFragment) fm.findFragmentByTag("password");
		if (progressFrag != null) {
			progressFrag.dismiss();
		}
	}

	/**
	 * Update Password listener
	 */
	private static class PostPasswordListener implements ServiceHandlerListener<ProfilePasswordFragmentActivity> {
		@Override
		public void onSuccess(ProfilePasswordFragmentActivity activity, Bundle bundle) {
			// A delivered response can still be a rejection; "success" decides, and "reason"
			// carries the message shown to the user.
			if (bundle.getBoolean("success")) {
				activity.onSuccessfulPasswordChange();
			} else {
				activity.onUnsuccessfulPasswordChange(
						bundle.getString("reason"));
			}
		}

		@Override
		public void onError(ProfilePasswordFragmentActivity activity, String error) {
			activity.onPasswordChangeError(error);
		}

		@Override
		public void onAfterHandleMessage(ProfilePasswordFragmentActivity activity, Bundle bundle) {
			// Runs after success, rejection or error so the progress dialog is always dismissed.
			activity.onPasswordChangeAttemptComplete();
		}
	}

	@Override
	public void onBackPressed() {
		handleBackPressedAction();
		super.onBackPressed();
	}

	private void handleBackPressedAction() {
		Fragment fragment = FragmentHelper.getCurrentFragment(this, "Primary");
		if (fragment != null && fragment instanceof ProfilePasswordFragment) {
			ProfilePasswordFragment passwordFragment = (ProfilePasswordFragment) fragment;
			passwordFragment.onBackPressedAction();
		}
	}

}
