package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.CrashlyticsConfigComponent;
import com.taltelin.mobile.analytics.events.common.StartNavigateEvent;
import com.taltelin.mobile.analytics.events.profile.UserRegistrationEvent;
import com.taltelin.mobile.customerfeedback.AppFeedbackFragment;
import com.taltelin.mobile.util.log.Log;

/**
 * This activity displays the list of possible options for loyalty link options
 */
public class LoyaltyLinkOptionsFragmentActivity extends
		AbstractMenuFragmentActivity implements
		LoyaltyLinkOptionsFragment.LoyaltyLinkOptionsFragmentHost,
		AppFeedbackFragment.AppFeedbackFragmentHost {

	private static final String EMAIL_ADDRESS = "EMAIL_ADDRESS";
	/** This is the tag to use when logging errors */
	private static final String LOG_TAG = "LoyaltyLinkOptionsFragmentActivity";

	private static final String DISPLAY_CONFIRMATION = "DISPLAY_CONFIRMATION";

	private static final String IS_CANCELABLE = "CANCELABLE";

	private static final String IS_REGISTRATION = "IS_REGISTRATION";

	/**
	 * Constructs an Intent to launch this activity.
	 * 
	 * @param context
	 *            The context calling into this method.
	 * @return Provides an intent to launch this activity.
	 */
	public static Intent buildLoyaltyLinkOptionsIntent(final Context context,
			final Class<?> feature, final boolean cancelable) {
		Log.v(LOG_TAG, "buildLoyaltyLinkOptionsIntent" + " invoked" + " with"
				+ " feature <" + feature.getName() + ">");
		Intent intent = new Intent(context,
				LoyaltyLinkOptionsFragmentActivity.class);
		intent.putExtra("EXTRA_BREADCRUMB", feature.getName());
		intent.putExtra(IS_CANCELABLE, cancelable);
		// Intents from this builder always set registration to false and never carry the email or
		// confirmation extras.
		intent.putExtra(IS_REGISTRATION, false);
		return intent;
	}

	/** Current email address */
	private String emailAddress = "";

	/** Whether we should display regular confirmation dialog. */
	private boolean displayConfirmation;

	private boolean isCancelable;

	private boolean isRegistration;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSupportProgressBarIndeterminateVisibility(false);

		this.hideBottomNavigation();
		this.replaceDrawerIconWithBackButton();

		// A fresh launch reads the intent extras; after recreation the saved state takes
		// precedence.
		if (savedInstanceState == null) {
			final Intent sourceIntent = this.getIntent();
			emailAddress = sourceIntent
					.getStringExtra(EMAIL_ADDRESS);
			displayConfirmation = sourceIntent.getBooleanExtra(
					DISPLAY_CONFIRMATION, false);
			isCancelable = sourceIntent.getBooleanExtra(IS_CANCELABLE, false);
			isRegistration = sourceIntent
					.getBooleanExtra(IS_REGISTRATION, false);
		} else {
			emailAddress = savedInstanceState.getString(EMAIL_ADDRESS);
			displayConfirmation = savedInstanceState
					.getBoolean(DISPLAY_CONFIRMATION);
			isCancelable = savedInstanceState.getBoolean(IS_CANCELABLE);
			isRegistration = savedInstanceState.getBoolean(IS_REGISTRATION);
		}

		this.loadFragmentForActivity();
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.setTitle(this.getTaltelinContext().getBanner()
				.getLoyaltyCardProgramName());
	}

	/**
	 * Saves the activity state.
	 */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// All four fields are saved so the values from the intent survive recreation.
		super.onSaveInstanceState(outState);
		outState.putString(EMAIL_ADDRESS, emailAddress);
		outState.putBoolean(DISPLAY_CONFIRMATION, displayConfirmation);
		outState.putBoolean(IS_CANCELABLE, isCancelable);
		outState.putBoolean(IS_REGISTRATION, isRegistration);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// This logs the cancel event and sets RESULT_CANCELED before the superclass handles
			// the item.
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Every back press, including the home button, is recorded as a canceled card
		// registration.
		new UserRegistrationEvent(
				UserRegistrationEvent.RegistrationSteps.Step3_RegisterCard_Canceled).post();
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}

	@Override
	@NonNull public ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory
				.getApplicationNavigationItemById(ApplicationNavigationItem.BANNER_CARD);
	}

	// Shows the confirmation dialog once, when the options fragment is attached.
	@Override
	public void onAttachFragment(final Fragment fragment) {
		super.onAttachFragment(fragment);

		// Clearing the flag afterwards keeps a later attach from showing the dialog again.
		if (fragment instanceof LoyaltyLinkOptionsFragment && displayConfirmation) {
			showConfirmationDialog(fragment);
			// This is cleared after the dialog is shown, and onSaveInstanceState then saves false,
			// so the dialog does not come back after recreation.
			displayConfirmation = false;
		}
	}

	@Override
	public void handlePhysicalCard() {
		startLinkPhysicalCardActivity();
	}

	@Override
	public void handleVirtualCard() {
		startLinkVirtualCardActivity();
	}

	@Override
	public void onFragmentCancelMenuItemSelected() {
		finish();
	}

	/**
	 * Loads the options Fragment and sets this activity as its host
	 */
	private void loadFragmentForActivity() {
		// Looking up the tag finds the fragment restored after recreation, so no duplicate is
		// added.
		LoyaltyLinkOptionsFragment loyaltyLinkOptionsFragment = (LoyaltyLinkOptionsFragment) getSupportFragmentManager()
				.findFragmentByTag("Primary");

		if (loyaltyLinkOptionsFragment == null) {
			loyaltyLinkOptionsFragment = LoyaltyLinkOptionsFragment
					.createLoyaltyLinkOptionsFragment(isCancelable);
			loyaltyLinkOptionsFragment.host = this;
			FragmentHelper.addFragmentToActivity(LoyaltyLinkOptionsFragmentActivity.this,
					loyaltyLinkOptionsFragment, "Primary");
		}
		// The host is set again on every path, because a restored fragment may not point at this
		// instance.
		loyaltyLinkOptionsFragment.host = this;
	}

	/**
	 * Logs the sign-up and shows the registration complete dialog.
	 */
	private void showConfirmationDialog(final Fragment fragment) {

		// The sign-up is logged to Answers only when Crashlytics is enabled; the dialog is shown
		// either way.
		if (getTaltelinContext()
				.getComponent(CrashlyticsConfigComponent.class)
				.isUsingCrashlytics()) {
			Answers.getInstance().logSignUp(
					new SignUpEvent().putSuccess(true));
		}

		RegistrationCompleteFragment.buildFragment(emailAddress,
				getTaltelinContext().getBanner()).showDialogInFragment(fragment);
	}

	/**
	 * Start the physical card entry activity.
	 */
	private void startLinkPhysicalCardActivity() {
		new StartNavigateEvent(getTaltelinContext(), "register card",
				"plus card", "app:account:plus-card").post();
		Intent intent = LoyaltyLinkPhysicalEntryFragmentActivity
				.buildIntentForActivity(this,isRegistration);
		// The breadcrumb is copied so the entry activity can later go back to the originating
		// feature.
		addReturnFeatureBreadCrumbToIntent(intent);
		startActivity(intent);
	}

	/**
	 * Start the virtual card entry activity.
	 */
	private void startLinkVirtualCardActivity() {
		new StartNavigateEvent(getTaltelinContext(), "create card",
				"plus card", "app:account:plus-card").post();
		Intent intent = LoyaltyLinkVirtualEntryFragmentActivity
				.buildIntentForActivity(this,isRegistration);
		addReturnFeatureBreadCrumbToIntent(intent);
		startActivity(intent);
	}

	@Override
	public void onLoadUrlStart() {
		// no op
	}

	@Override
	public void onLoadUrlFinish() {
		// no op
	}
}
