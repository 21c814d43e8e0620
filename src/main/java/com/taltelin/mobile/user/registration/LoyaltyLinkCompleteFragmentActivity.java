package com.taltelin.mobile.user.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.customer.profile.model.AlternateIds;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.service.ApplicationActionService;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.service.HandleService;
import com.taltelin.mobile.service.ServiceEventHandler;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.user.util.AlternateIdUtil;

import java.util.ArrayList;

/**
 * Shows the Loyalty Link Complete
 */
public class LoyaltyLinkCompleteFragmentActivity extends
		AbstractMenuFragmentActivity implements
		LoyaltyLinkCompleteFragment.LoyaltyLinkCompleteFragmentHost {

	public static final String LOG_TAG = LoyaltyLinkCompleteFragmentActivity.class
			.getSimpleName();
	private static final String RETURN_TO_FEATURE = "RETURN_TO_FEATURE";

	/**
	 * Null until extractBundleExtras runs in onCreate, which replaces it with the intent extra or
	 * the saved value, and either can be null.
	 */
	private String shopperCardLinkCompleteReturnFeature = "";
	private LoyaltyLinkCompleteFragment actFragment;

	public static Intent createLoyaltyLinkCompleteIntent(final Context context) {
		return new Intent(context,
				LoyaltyLinkCompleteFragmentActivity.class);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		extractBundleExtras(savedInstanceState);
		configureFragmentForActivity();

	}

	@Override
	public void onAttachFragment(final Fragment fragment) {
		super.onAttachFragment(fragment);
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// The superclass is not called here, so only the return feature is written to the saved
		// state.
		outState.putString(RETURN_TO_FEATURE,
				shopperCardLinkCompleteReturnFeature);
	}

	@Override
	@NonNull public ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory
				.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When the fragment is null or already shows an alternate id, no profile fetch is started
		// and no handler is registered.
		if (!altIdIsDisplayed()) {
			customerProfileServiceEventHandler.register();
			startService(CustomerProfileIntentService
					.buildGetCustomerProfileIntent(this,
							getTaltelinContext().getComponent(FakeHandler.class)));
		}
	}

	private boolean altIdIsDisplayed() {
		// A missing fragment counts as displayed, so no profile fetch runs without a fragment to
		// update.
		return actFragment == null || actFragment.altIdVisibility();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The guard keeps unregister from running when onStart skipped registration.
		if (customerProfileServiceEventHandler.isRegistered()) {
			customerProfileServiceEventHandler.unregister();
		}
	}

	private void extractBundleExtras(final Bundle savedInstanceState) {
		if (savedInstanceState == null) {
			final Intent sourceIntent = getIntent();
			shopperCardLinkCompleteReturnFeature = sourceIntent
					.getStringExtra(RETURN_TO_FEATURE);
		} else {
			shopperCardLinkCompleteReturnFeature = savedInstanceState
					.getString(RETURN_TO_FEATURE);
		}
	}

	private void configureFragmentForActivity() {
		// This reuses a fragment handed over across a configuration change; a fresh one is built
		// only when none comes back.
		actFragment = (LoyaltyLinkCompleteFragment) getLastCustomNonConfigurationInstance();
		if (actFragment == null) {
			createNewLoyaltyLinkCompleteFragment();
		}
	}

	private void createNewLoyaltyLinkCompleteFragment() {
		final CustomerProfile customerProfile = CustomerProfileUtil
				.getCustomerProfile(getTaltelinContext());
		ArrayList<AlternateIds> altId = AlternateIdUtil.getAlternateIds(getTaltelinContext());
		// This dereferences the stored profile, so it fails with a NullPointerException if
		// CustomerProfileUtil returns no profile.
		actFragment = LoyaltyLinkCompleteFragment.createFragment(
				customerProfile.getLoyaltyCardNumber(), altId);
		actFragment.host = this;
		FragmentHelper.addFragmentToActivity(this, actFragment, "Primary");
	}

	@Override public void onDoneButtonTapped() {
		finish();
	}

	private ServiceEventHandler customerProfileServiceEventHandler = new ServiceEventHandler() {
		// Both events are persisted and handled on the UI thread, so setAltId can touch views.
		@HandleService(PersistEvent = true, RunOnUiThread = true)
		public void handleCustomerProfileServiceGetEvent(
				final CustomerProfileIntentService.CustomerProfileServiceGetEvent event) {
			updateAndRefresh();
		}

		@HandleService(PersistEvent = true, RunOnUiThread = true)
		public void handleGeneralRefreshServiceEvent(
				final ApplicationActionService.GeneralRefreshServiceEvent event) {
			updateAndRefresh();
		}
	};

	private void updateAndRefresh() {
		ArrayList<AlternateIds> altId = AlternateIdUtil.getAlternateIds(getTaltelinContext());
		// Only the first alternate id is shown; a null or empty list leaves the fragment as it is.
		if (null != actFragment && actFragment instanceof LoyaltyLinkCompleteFragment && null != altId && !altId.isEmpty()) {
			actFragment.setAltId(altId.get(0));
		}
	}
}
