package com.taltelin.mobile.myaccount.advertising_options;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.ProgressDialogFragment;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;

/**
 * Hosts AdvertisingSettingFragment under the tag "Primary" and shows the saving dialog, the error
 * snackbar and the exit for it.
 */
public class AdvertisingSettingsActivity extends AbstractMenuFragmentActivity
		implements AdvertisingSettingFragment.AdvertisingSettingHost {

	@BindView(R.id.advertising_settings_opt_in_layout) View optInLayout;

	private AdvertisingSettingFragment advertisingSettingFragment;
	private Unbinder binder;
	private ProgressDialogFragment progressDialog;

	@Override
	protected int getLayoutId() {
		return R.layout.menu_fragment_container_toolbar;
	}

	public static Intent buildIntent(@NonNull Context context) {
		return new Intent(context, AdvertisingSettingsActivity.class)
				.putExtra("EXTRA_ANALYTICS_FEATURE_NAME", "my account")
				.putExtra("EXTRA_ANALYTICS_PAGE_NAME", "app:settings:advertising-preferences");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		replaceDrawerIconWithBackButton();
		hideBottomNavigation();

		setTitle(R.string.advertising_title);

		// Binds views after super.onCreate has set the layout, so optInLayout can be found.
		binder = ButterKnife.bind(this);
		setupFragment();
	}

	private void setupFragment() {
		// Reuses a fragment the system restored under "Primary", so recreation does not add a
		// second copy.
		advertisingSettingFragment = (AdvertisingSettingFragment) FragmentHelper.getFragmentByTag(this, "Primary");
		if (advertisingSettingFragment == null) {
			advertisingSettingFragment = new AdvertisingSettingFragment();

			FragmentHelper.replaceFragmentInActivity(this, advertisingSettingFragment, "Primary");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears optInLayout; a second unbind would throw.
		binder.unbind();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
		{
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void showLoading() {
		//Lock the orientation while saving.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		// The false argument is passed to the dialog builder unchanged.
		progressDialog = ProgressDialogFragment.buildProgressDialogFragment("Saving preferences", false);
		progressDialog.show(getSupportFragmentManager(), "SAVING_PROGRESS");
	}

	@Override
	public void endLoading() {
		// Undoes the orientation lock set in showLoading.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// Null if showLoading never ran.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showSaveErrorMessage() {
		// Snackbar is anchored to optInLayout; -1 and "" are passed as the last two arguments.
		ErrorMessenger.from(getTaltelinContext())
				.showSnackbar(optInLayout, R.string.advertising_settings_save_failed_message,
						analyticsFeatureName, analyticsPageName,
						ErrorEventConstants.PROFILE, Snackbar.LENGTH_SHORT, "");
	}

	@NonNull
	@Override
	public ApplicationNavigationItem getNavigationMenuSelection() {
		// Menu item is looked up by the fixed id 18.
		return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
	}

	@Override
	public void exit() {
		finish();
	}
}
