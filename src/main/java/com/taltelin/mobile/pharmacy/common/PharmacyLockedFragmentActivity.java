package com.taltelin.mobile.pharmacy.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.common.PharmacyBackEvent;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.util.log.Log;

/**
 * PharmacyLockedFragmentActivity is responsible for controlling the flow of bringing up the Locked Screen Fragment.
 */
public class PharmacyLockedFragmentActivity extends BasePharmacyFragmentActivity implements
		PharmacyLockedFragment.PharmacyLockedFragmentHost {

	/**
	 * The constant EXTRA_LOCKED_REASON, used to set the locked reason message.
	 */
	public static final String EXTRA_LOCKED_REASON = "EXTRA_LOCKED_REASON";

	/**
	 * The constant EXTRA_LOCKED_ACCOUNT, used to differentiate between a locked banner account
	 * versus a locked Request Online Profile account.
	 */
	public static final String EXTRA_LOCKED_ACCOUNT = "EXTRA_LOCKED_ACCOUNT";

	/**
	 * The constant BANNER_ACCOUNT.
	 */
	public static final String BANNER_ACCOUNT = "BANNER_ACCOUNT";

	/**
	 * The constant PHARMACY_ACCOUNT.
	 */
	public static final String PHARMACY_ACCOUNT = "PHARMACY_ACCOUNT";

	/**
	 * The constant PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT.
	 */
	public static final String PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT = "PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT";

	/**
	 * The reason for the locked message.
	 */
	public static String lockedMessage;

	/**
	 * The locked Account type.
	 */
	private static String lockedAccount;

	/**
	 * The fragment that gets brought up.
	 */
	private PharmacyLockedFragment fragment;

	/**
	 * Tag for the verbose log lines written in onCreate.
	 */
	private static final String LOG_TAG = PharmacyLockedFragmentActivity.class.getSimpleName();

	/**
	 * Builds the banner lock fragment activity intent.
	 * 
	 * @param context
	 *            The context.
	 * @param lockedReason
	 *            The reason for the lock.
	 * @return The banner account lock activity intent.
	 */
	public static Intent buildBannerLockFragmentActivity(Context context, String lockedReason) {
		// The three builders differ only in the EXTRA_LOCKED_ACCOUNT value, which onCreate uses to
		// pick the fragment variant.
		Intent intent = new Intent(context, PharmacyLockedFragmentActivity.class);
		intent.putExtra(EXTRA_LOCKED_REASON, lockedReason);
		intent.putExtra(EXTRA_LOCKED_ACCOUNT, BANNER_ACCOUNT);
		return intent;
	}

	/**
	 * Builds the Account locked fragment activity intent.
	 * 
	 * @param context
	 *            The context.
	 * @param lockedReason
	 *            The reason for the lock.
	 * @return The pharmacy account lock intent.
	 */
	public static Intent buildPharmacyLockFragmentActivity(Context context, String lockedReason) {
		Intent intent = new Intent(context, PharmacyLockedFragmentActivity.class);
		intent.putExtra(EXTRA_LOCKED_REASON, lockedReason);
		intent.putExtra(EXTRA_LOCKED_ACCOUNT, PHARMACY_ACCOUNT);
		return intent;
	}

	/**
	 * Builds the pharmacy temporarily unlocked fragment activity.
	 * 
	 * @param context
	 *            The context.
	 * @param lockedReason
	 *            The reason for the lock.
	 * @return The pharmacy account temporarily unlocked intent.
	 */
	public static Intent buildPharmacyTemporarilyUnlockedFragmentActivity(Context context,
			String lockedReason) {
		Intent intent = new Intent(context, PharmacyLockedFragmentActivity.class);
		intent.putExtra(EXTRA_LOCKED_REASON, lockedReason);
		intent.putExtra(EXTRA_LOCKED_ACCOUNT, PHARMACY_TEMPORARILY_UNLOCKED_ACCOUNT);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.v(LOG_TAG, "onCreate invoked");
		// overriding the title text in the navbar, just in this screen.
		setTitle(R.string.action_bar_pharmacy_locked_screen);

		// getExtras() is dereferenced directly, so the activity must be started with an intent
		// from one of the builders; a bare intent has no extras and fails here.
		lockedMessage = getIntent().getExtras().getString(EXTRA_LOCKED_REASON);
		// Stored in static fields, so the last launched instance overwrites the values for any
		// other instance still alive.
		lockedAccount = getIntent().getExtras().getString(EXTRA_LOCKED_ACCOUNT);
		Log.v(LOG_TAG, "onCreate invoked with value for EXTRA_LOCKED_ACCOUNT <" + lockedAccount
				+ ">");

		// lockedAccount is dereferenced, so a missing EXTRA_LOCKED_ACCOUNT throws here rather than
		// falling through.
		if (lockedAccount.equals(BANNER_ACCOUNT)) {
			fragment = PharmacyLockedFragment.buildFragmentForBannerAccountLocked(lockedMessage);
		}
		else if (lockedAccount.equals(PHARMACY_ACCOUNT)) {
			fragment = PharmacyLockedFragment.buildFragmentForPharmacyAccountLocked(lockedMessage);
		}
		else {
			// Any value other than the banner or pharmacy constants, including an unknown one,
			// gets the temporarily unlocked variant.
			fragment = PharmacyLockedFragment
					.buildFragmentForPharmacyAccountTemporarilyUnlocked(lockedMessage);
		}

		// The fragment is added on every onCreate, including recreation after a configuration
		// change.
		FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
	}

	@Override
	public void onBackPressed() {
		// The back event is posted before super.onBackPressed so it is recorded before the
		// activity finishes.
		new PharmacyBackEvent("pharmacy authentication").post();
		super.onBackPressed();
	}

	@Override
	public void returnToPharmacyLandingScreen() {
		// Finishing returns the user to whichever screen launched this one; no intent is built for
		// the landing screen.
		finish();
	}

	@Override
	public String getFragmentAnalyticsFeatureName() {
		// Reads the fragment built in onCreate, so it must not be called before onCreate has run.
		return fragment.getAnalyticsFeatureName();
	}
}
