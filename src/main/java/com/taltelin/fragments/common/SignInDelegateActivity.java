package com.taltelin.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.navigation.NavItem;
import com.taltelin.mobile.navigation.Navigation;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;
import com.taltelin.mobile.store.model.Store;
import com.taltelin.mobile.user.ui.LoginToApplicationActivity;
import com.taltelin.mobile.util.log.Log;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

/**
 * An activity used as a stub to pop the log in screen for the fragments that do not require a log in.
 */
public abstract class SignInDelegateActivity extends DaggerAppCompatActivity implements TaltelinContextProvider {

	/**
	 * Opens the sign-in screen at once on creation and finishes when it returns; relaunches the
	 * feature only if the store changed.
	 */
	private static final String LOG_TAG = "SignInDelegateActivity";

	private final static int LOGIN_REQUEST_CODE = 1;
	private final static String EXTRA_STORE = "EXTRA_STORE";

	@Inject Navigation navigation;

	private ShoppingContext shoppingContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			return;
		}

		// pop the log dialog when this activity is created
		shoppingContext = getTaltelinContext().getComponent(StoreManagerComponent.class).getCurrentShoppingContext();
		String featureName = getFeatureName();
		String pageName = getPageName();
		Intent intent = LoginToApplicationActivity.IntentBuilder.builder(getTaltelinContext()).withAnalyticsDetails(featureName, pageName).withBreadCrumbClass(
				getClass().getName()).create();
		// This action tells the login screen that a result is expected back.
		intent.setAction("Login.ActionForResult");
		startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved so the comparison in onActivityResult still uses the pre-login store after process
		// death.
		outState.putParcelable(EXTRA_STORE, shoppingContext);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			shoppingContext = savedInstanceState.getParcelable(EXTRA_STORE);
		}

		// Falls back to the current context when nothing was saved, so isStoreSameAsBefore never
		// reads a null field.
		if (shoppingContext == null) {
			shoppingContext = getTaltelinContext().getComponent(StoreManagerComponent.class).getCurrentShoppingContext();
		}
	}

	/**
	 * Returns the navigation menu item corresponding to this delegate activity. Used to set the proper menu selection in the home activity when the activity is created
	 *
	 * @return the {@link ApplicationNavigationItem} for this activity
	 */
	protected abstract ApplicationNavigationItem getNavigationMenuSelection();

	/**
	 * @return String which is the feature name for analytics when loading into the original activity
	 */
	protected abstract String getFeatureName();

	/**
	 * @return String which is the page name for analytics when loading into the original activity
	 */
	protected abstract String getPageName();

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == LOGIN_REQUEST_CODE) {
			// this delegate activity is only there to guide the user to a log in dialog, so finish it right away
			finish();
			if (resultCode == RESULT_OK) {
				// check if store has been changed
				ShoppingLocationDetails shoppingLocation = getTaltelinContext().getComponent(StoreManagerComponent.class).getCurrentDestinationLocation();
				if (shoppingLocation != null) {
					if (!isStoreSameAsBefore(shoppingLocation.getStore())) {
						Log.v(LOG_TAG, "onActivityResult preferred store is different than last viewed store");
						launch(this, getTaltelinContext(), getNavigationMenuSelection(), Bundle.EMPTY, true);
					}
				}
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	public void launch(Context fromActivity, TaltelinContext taltelinContext,
	                   ApplicationNavigationItem applicationNavigationItem, Bundle extras, boolean isTopLevel) {

		// Home is restarted only when the item is not home or there is none, then the item is
		// relaunched (the delegate's own: the selected one is the sign-in screen's by now).
		NavItem currentNavItem = navigation.itemById(applicationNavigationItem.getId());
		// 1 is the id of the home navigation item
		if (currentNavItem == null || currentNavItem.getId() != ApplicationNavigationItem.HOME) {
			startHomeLaunchActivityTopOfBackStack(fromActivity);
		}

		startNewIntentWithBundleForApplicationNavigationItem(currentNavItem);
	}

	private void startHomeLaunchActivityTopOfBackStack(Context fromActivity) {
		Intent intent = HomeActivity.buildHomeActivityIntent(fromActivity);
		fromActivity.startActivity(intent);
	}

	private void startNewIntentWithBundleForApplicationNavigationItem(NavItem currentNavItem) {
		if (currentNavItem != null) {
			currentNavItem.getLaunchStrategy().launch(currentNavItem, null);
		}
	}

	protected boolean isStoreSameAsBefore(Store newStore) {
		// Throws if the saved context has no location or destination; only the stores themselves
		// are null-checked.
		Store lastViewedStore = shoppingContext.getLocation().getDestination().getStore();
		boolean isStoreMatch = true;
		// Two missing stores count as the same; one missing and one present count as different.
		if (newStore == null && lastViewedStore == null) {
			isStoreMatch = true;
		} else if (newStore != null && lastViewedStore != null) {
			if (!lastViewedStore.getStoreNumber().equals(newStore.getStoreNumber())
					|| !lastViewedStore.getDivisionNumber().equals(newStore.getDivisionNumber())
					|| lastViewedStore.getBannerKey() != newStore.getBannerKey()) {
				isStoreMatch = false;
			}
		} else {
			isStoreMatch = false;
		}
		return isStoreMatch;
	}

	/**
	 * Returns the {@link TaltelinContext} held by your custom {@link
	 * android.app.Application}. You must have your custom application implement {@link TaltelinContextProvider}.
	 *
	 * @return The app's {@link TaltelinContext}.
	 */
	@Override
	public TaltelinContext getTaltelinContext() {
		// Throws ClassCastException if the Application does not implement TaltelinContextProvider.
		return ((TaltelinContextProvider) this.getApplication()).getTaltelinContext();
	}
}
