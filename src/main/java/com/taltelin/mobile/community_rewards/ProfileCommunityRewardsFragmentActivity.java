package com.taltelin.mobile.community_rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.AlertDialogFragment;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.UnauthenticatedFragmentActivity;
import com.taltelin.mobile.analytics.events.common.ExternalLinkAnalyticsEvent;
import com.taltelin.mobile.analytics.events.profile.ProfileCommunityRewardsEvent;
import com.taltelin.mobile.banner.BannerizeHelper;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.service.CommunityRewardsIntentService;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

/**
 * Activity hosting the profile community rewards fragment.
 */

public class ProfileCommunityRewardsFragmentActivity extends AbstractMenuFragmentActivity
		implements ProfileCommunityRewardsFragment.ProfileCommunityRewardsFragmentHost {

	private static final String LOG_TAG = ProfileCommunityRewardsFragmentActivity.class.getSimpleName();

	private static final String NO_WEB_BROWSER = "No application can handle this request, please install a webbrowser";

	ProfileCommunityRewardsFragment fragment;

	public static Intent build(Context context) {
		return new Intent(context, ProfileCommunityRewardsFragmentActivity.class);
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Runs on every start, so a user who signs out while this screen is in the back stack is
		// sent to login again on return.
		if (!getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
			navigateToLoginActivity();
		} else {
			setTitle(R.string.profile_community_rewards);
			replaceDrawerIconWithBackButton();
			hideBottomNavigation();
			fragment = (ProfileCommunityRewardsFragment) FragmentHelper
					.getFragmentByTag(this, "Primary");
			// Only a fresh fragment triggers a load; if one tagged "Primary" already exists, no
			// progress dialog is shown and no new request is made.
			if (fragment == null) {
				fragment = ProfileCommunityRewardsFragment.newInstance();
				FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary");
				showProgressDialog(R.string.profile_community_rewards_loading);
				getRewardsData();
			}
		}
	}

	/**
	 * Redirect to login screen if user is not authenticated.
	 */
	private void navigateToLoginActivity() {
		int communityRewardStringId;
		int communityRewardStringDescriptionId;
		if (Banners.SMITHS == Banners.fromKey(getTaltelinContext().getBanner().getBannerKey())) {
			communityRewardStringId = R.string.inspiring_donations_please_login_text;
			communityRewardStringDescriptionId = R.string.action_bar_inspiring_donations_description;
		} else {
			communityRewardStringId = R.string.community_rewards_please_login_text;
			communityRewardStringDescriptionId = R.string.action_bar_community_rewards_description;
		}
		// The fragment is removed before going to login so that the next onStart finds none and
		// loads the data again.
		FragmentHelper.removeFragmentsByTag(this, "Primary");
		// Request code 1 must match the check in onActivityResult.
		startActivityForResult(UnauthenticatedFragmentActivity
				.buildUnauthenticatedFragmentActivity(this, communityRewardStringId, communityRewardStringDescriptionId,
						ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.COMMUNITY_REWARDS),
						ProfileCommunityRewardsFragmentActivity.class, "community rewards",
						"app:account:community-rewards"),

				1);
	}

	/**
	 * Handles a selected menu item.
	 * @param item
	 *        - the menu item that was selected.
	 * @return true if the home item was handled, otherwise the superclass result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Calls the superclass back handling directly, skipping this class's onBackPressed
				// and its extra finish call.
				super.onBackPressed();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
	private void showProgressDialog(int message) {
		// The dialog can be cancelled, and cancelling it does not stop the request; the service
		// result is still delivered.
		ProgressDialogFragment.buildProgressDialogFragment(message, true)
				.show(getSupportFragmentManager(), "ProgressDialog");
	}

	private void hideProgressDialog() {
		// Looks up the dialog by the same "ProgressDialog" tag used in showProgressDialog; nothing
		// happens if it was never shown.
		DialogFragment fragment = (ProgressDialogFragment) getSupportFragmentManager()
				.findFragmentByTag("ProgressDialog");

		if (fragment != null) {
			fragment.dismiss();
		}
	}

	private void getRewardsData() {
		Intent serviceIntent = CommunityRewardsIntentService.buildGetCommunityRewardsIntent(
				this, super.getHandlerManager().getServiceHandler(
						"getCommunityRewardsData", new CommunityRewardsListener()));

		startService(serviceIntent);
	}

	private void onRewardsSuccess(ProfileCommunityRewardsFragmentActivity activity, Bundle data) {

		// The presence of the key alone decides the no-card case, whatever its value; the rewards
		// list is then ignored.
		boolean noCard = data.containsKey("communityRewardsNoCard");

		if (noCard) {
			displayNoCardDialog(activity);
			return;
		}

		Fragment fragment = FragmentHelper.getFragmentByTag(activity, "Primary");

		// A missing fragment, one of another type or a null list means the data is dropped without
		// any message.
		if (fragment != null && fragment instanceof ProfileCommunityRewardsFragment) {
			ArrayList rewardsInfoList = data.getParcelableArrayList("communityRewards");

			if (rewardsInfoList != null) {
				Log.v(LOG_TAG, rewardsInfoList.toString());
				((ProfileCommunityRewardsFragment) fragment).populateRewardsData(rewardsInfoList);
				((ProfileCommunityRewardsFragment) fragment).logCommunityRewardsAnalytics();
			}
		}
	}


	/**
	 * Success and error both end in onAfterHandleMessage, so the progress dialog is hidden in
	 * either case.
	 */
	private class CommunityRewardsListener
			implements ServiceHandlerListener<ProfileCommunityRewardsFragmentActivity> {

		@Override
		public void onSuccess(ProfileCommunityRewardsFragmentActivity activity, Bundle data) {
			Log.v(LOG_TAG, "rewards successful");
			onRewardsSuccess(activity, data);
		}

		@Override
		public void onError(ProfileCommunityRewardsFragmentActivity activity, String message) {
			Log.v(LOG_TAG, "comm rewards error");
			activity.displayErrorMessage(message);
		}

		@Override
		public void onAfterHandleMessage(final ProfileCommunityRewardsFragmentActivity activity, Bundle data) {
			Log.v(LOG_TAG, "comm rewards complete");
			// Called on the activity passed in by the service handler rather than on the outer
			// instance.
			activity.onRewardsLoadingComplete();
		}

	}

	private void onRewardsLoadingComplete() {
		hideProgressDialog();
	}


	@Override
	@NonNull
	public ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
	}

	private void displayErrorMessage(String text) {
		GUIUtil.displayMessage(this, text);
	}

	private void displayNoCardDialog(Activity activity) {
		// The message text depends on the current banner, so each banner gets its own wording.
		String Link = BannerizeHelper.bannerize(getApplicationContext(),
				R.string.profile_community_rewards_add_card, getTaltelinContext());

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
		dialogBuilder.setMessage(Link);
		dialogBuilder.setPositiveButton(R.string.common_ok_caps, null);

		dialogBuilder.create().show();
	}

	/**
	 * Asks the user to confirm before opening the given url in a browser.
	 * @param url
	 *        - the web page to open.
	 */
	@Override
	public void showAlertDialog(final String url) {
		AlertDialogFragment.alertDialogFragment(getString(R.string.community_rewards_dialog_open),
				getString(R.string.community_rewards_dialog_body)).withCancelable(true)
				.withCancelButton(getString(R.string.community_rewards_dialog_cancel))
				.withTitle(getString(R.string.community_rewards_dialog_title))
				.withClickListener(new AlertDialogFragment.AlertDialogClickListener() {

					@Override
					public void onClick(int requestCode, int whichButton) {
						// Only the positive button acts; cancel and dismiss do nothing.
						if (whichButton == DialogInterface.BUTTON_POSITIVE) {
							// This event is posted before the browser is launched, so it is
							// recorded even when no browser is installed.
							new ProfileCommunityRewardsEvent(url).post();

							try {
								Intent intent = IntentUtil.buildIntentForOpeningWebpage(url);
								startActivity(intent);
								// Built only after startActivity returns, so it is skipped when no
								// browser can open the page.
								new ExternalLinkAnalyticsEvent(getTaltelinContext(), url,
										"community rewards",
										"exit app",
										"app:account:community-rewards");
							} catch (ActivityNotFoundException e) {
								Toast.makeText(getApplicationContext(),
										NO_WEB_BROWSER,
										Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
						}

					}
				}, 0).build().showDialogInActivity(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Calls finish after the superclass back handling so this activity is closed even when a
		// back stack entry was popped instead.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1) {
			// A result code of 1 from the login screen closes this screen; any other result leaves
			// it open and the next onStart checks login again.
			if (resultCode == UnauthenticatedFragmentActivity.RESULT_BACK_PRESSED) {
				onBackPressed();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.menu_fragment_container;
	}
}
