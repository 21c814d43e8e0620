package com.taltelin.mobile.storelocator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.circular.domain.Circular;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;

/**
 * Class contains the menu implementation of the StoreDetail Fragment.
 */
public class StoreDetailFragmentActivity extends AbstractMenuFragmentActivity
		implements ShowStoreDetailsFragment.ShowStoreDetailsFragmentHost {

	/** Tool for creation/setting My Store */
	private SetAsMyStoreAction setter;

	/**
	 * Static factory method for the creation of the Store Details Intent
	 * 
	 * @param context
	 *            the application context
	 * @param store
	 *            the store details to display
	 * @param showViewWeeklyAdButton
	 *            whether or not the weekly ad button should be displayed in the
	 *            details view
	 * @param analyticsEventInfo setup object
	 * 
	 * @return the intent
	 */
	public static Intent createStoreDetailIntent(Context context,
			TaltelinStore store, boolean showViewWeeklyAdButton, 
			AnalyticsEventInfo analyticsEventInfo) {
		// The store is written into the extras so onCreate can rebuild it with
		// TaltelinStore.readFromBundle; the two extras below are read back under the same keys.
		Intent storeDetailIntent = new Intent(context,
				StoreDetailFragmentActivity.class);
		store.persistIntoIntent(storeDetailIntent);
		storeDetailIntent.putExtra(
				StoreLocatorExtras.SHOW_VIEW_WEEKLY_AD_BUTTON,
				showViewWeeklyAdButton); 
		storeDetailIntent.putExtra(
				StoreLocatorExtras.EXTRA_ANALYTICS_SETUP, analyticsEventInfo); 
		return storeDetailIntent;
	}

	@Override
	public ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory
				.getApplicationNavigationItemById(12);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// hide the loading indicator
		setSupportProgressBarIndeterminateVisibility(false);

		// Only on first creation; after a restore the fragment manager re-adds the existing
		// fragment, so adding here again would stack a second copy.
		if (savedInstanceState == null) {
			// Unpack args
			Bundle args = getIntent().getExtras();
			TaltelinStore store = TaltelinStore.readFromBundle(args);
			// A missing extra defaults to true, so callers that build the intent without
			// createStoreDetailIntent still get the buttons.
			boolean showButtons = args.getBoolean(
					StoreLocatorExtras.SHOW_VIEW_WEEKLY_AD_BUTTON, true);
			AnalyticsEventInfo analyticsEventInfo = (AnalyticsEventInfo) 
					args.getSerializable(StoreLocatorExtras.EXTRA_ANALYTICS_SETUP);
			
			// Create the fragment
			ShowStoreDetailsFragment fragment = ShowStoreDetailsFragment
					.buildStoreDetailsFragment(store, showButtons, analyticsEventInfo);
			FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
			
		}
		// Created on every onCreate, including restores, because onPause and onResume dereference
		// it without a null check.
		setter = new SetAsMyStoreAction();
	}

	/**
	 * Sets the chosen store as My Store, then drops the cached circulars and refreshes menu and
	 * profile so they follow the new store's banner.
	 */
	@Override
	public final void onSetStoreRequested(View v, TaltelinStore store) {
		
		setter.setView(v);
		setter.onSetAsMyStore(store);
		
		// reset and get new circulars and menu for the chosen banner
		Circular.setCurrentCirculars(null);
		refreshNavigationMenu();
		refreshUserProfile();
	}

	/**
	 * Returns the store to the caller with RESULT_OK instead of opening the ad here; the list view
	 * flag is echoed back so the caller can tell where the request came from.
	 */
	@Override
	public final void onViewWeeklyAd(TaltelinStore store) {
		// Allow the caller to know the store details.
		Intent resultIntent = new Intent();
		store.persistIntoIntent(resultIntent);
		Intent myIntent = getIntent();
		// If the call came from the list view, pass the list view flag back with the result.
		if (myIntent.getBooleanExtra(StoreLocatorExtras.LIST_VIEW, false))
		{
			resultIntent.putExtra(StoreLocatorExtras.LIST_VIEW, true);
		}
		setResult(RESULT_OK, resultIntent);
		// Cleared before finishing so the caller loads circulars for the returned store rather
		// than showing the cached ones.
		Circular.setCurrentCirculars(null);

		refreshNavigationMenu();
		finish();
	}

	@Override
	public final void onChangePreferredStore() {
		// do nothing...This isn't a valid action in this subactivity.
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		setter.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setter.onResume(this);
		updateActionBar(R.string.action_bar_store_locator_store_details_description);
	}

}
