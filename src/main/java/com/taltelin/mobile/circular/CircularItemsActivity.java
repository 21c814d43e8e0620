package com.taltelin.mobile.circular;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.taltelin.fragments.common.FragmentHelper;
import com.taltelin.mobile.R;
import com.taltelin.mobile.actionbar.CategorySpinnerCursorAdapter;
import com.taltelin.mobile.actionbar.CategorySpinnerMediator;
import com.taltelin.mobile.analytics.events.circular.WeeklyAdSearchEvent;
import com.taltelin.mobile.circular.domain.CircularCategory;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.circular.service.CircularService;
import com.taltelin.mobile.customerfeedback.AppFeedbackFragment;
import com.taltelin.mobile.domain.LayoutTypeSpecifications;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.search.AbstractSearchProcessing;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.user.LoginToApplicationActivity;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 * Shows a grid of {@link com.taltelin.mobile.circular.domain.CircularItem}s. Delegates to {@link
 * CircularItemsFragment} to show the grid.
 * 
 */
public class CircularItemsActivity extends AbstractCircularActivity 
implements ActionBar.OnNavigationListener,
CircularItemDetailsFragment.CircularItemDetailsFragmentListener, CircularItemsFragment.CircularItemsListener, AppFeedbackFragment.AppFeedbackFragmentHost {

	private static final String TAG = "CircularItemsActivity";

	/**
	 * Tag used when plumbing the data for the circular id through Intents. 
	 */
	private static final String CIRCULAR_ID_TAG = "CIRCULAR_ID";
	
    /**
     * Key used to save the selected category in the instance state.
     */
	private static final String SELECTED_CATEGORY_KEY = "SELECTED_CATEGORY_KEY";

	/**
	 * The id of the circular whose items are shown.
	 */
	private String circularId;
	
	/**
	 * The Circular Items Activity has the fragment which manages showing the circular items, save
	 * a reference to it so we can interact with it.
	 */
	private CircularItemsFragment itemsFragment;
	
	/**
	 * The search processing for the items found in the {@link #menu}. 
	 */
	private AbstractSearchProcessing searchProcessing;
	
	/**
	 * The selected category id, or "ALL" when the items of all categories are shown.
	 */
	private String currentCategoryId = "ALL";
	
	/**
	 * Utility class that mediates control/communication between the {@link ActionBar} and {@link CircularItemsActivity}.
	 */
	private CategorySpinnerMediator navList;

	/**
	 * Helper variable for determining whether we are logging the initial weekly ad view
	 */
	private boolean logFragmentItemView = true;
	
	/**
	 * Key used to save {@link #logFragmentItemView} in the instance state.
	 */
	private static final String KEY_WEEKLYAD_ANALYTICS = "key_weeklyad_analytics";
	
	/**
	 * Build an Intent which can be used to consturct an Actitivy showing the items for the given circular.
	 * 
	 * @param callingActivity activity which is calling for this operation.
	 * @param circularId the id of the circular whose items are to be shown.
	 * 
	 * @return the properly Intent to show a grid of items for the given circular.
	 */
	public static Intent buildItemsForCircularIntent(Activity callingActivity, 
			String circularId) {
		Intent intent = new Intent(callingActivity, CircularItemsActivity.class);
		intent.putExtra(CIRCULAR_ID_TAG, circularId);
		
		return intent;
	}
	
	@Override
	public final void onLoadUrlStart() {
		// do nothing
	}
	
	@Override
	public final void onLoadUrlFinish() {
		// do nothing
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    setSupportProgressBarIndeterminateVisibility(false);
		circularId = getIntent().getStringExtra(CIRCULAR_ID_TAG);
		
		// The fragment is only built on a fresh start; after recreation the framework restores it,
		// and onAttachFragment picks it up again as itemsFragment.
		if (savedInstanceState == null) {
			itemsFragment = CircularItemsFragment.buildCircularItemsFragment(
					UserStoreManager.getStoreForCurrentBanner(), circularId, currentCategoryId); 
			
			FragmentHelper.replaceFragmentInActivity(this, itemsFragment, "Primary");
		} else {
			// Restored state wins over the "ALL" default, so the chosen category and the analytics
			// flag survive rotation.
			currentCategoryId = savedInstanceState.getString(SELECTED_CATEGORY_KEY);
			logFragmentItemView = savedInstanceState.getBoolean(KEY_WEEKLYAD_ANALYTICS); 
		}
		
		
		TaltelinStore store = UserStoreManager.getStoreForCurrentBanner();
		
		CategorySpinnerCursorAdapter categoryCursorAdapter = 
			new CategorySpinnerCursorAdapter("CIRCULAR_CATEGORY_ID", "CIRCULAR_CATEGORY_NAME", null, "CIRCULAR_CATEGORY_COUNT", null);
		
		Uri uriForCategoryLoader = CircularCategory.buildCategoryUriForCircular(store, circularId);
		
		// The count loader queries the same circular under the "CATEGORY_SEARCH" category so the
		// spinner can show item counts per category.
		Uri uriForCountLoader = CircularItem.buildItemsInCategoryUri(
				store.divisionNumber, store.storeNumber, circularId, "CATEGORY_SEARCH");
		
		// The saved state is passed on so the mediator can restore its own selection, which
		// onSaveInstanceState writes back out.
		navList = new CategorySpinnerMediator(this, this, R.string.circulars_title,
				savedInstanceState,
				0, 1,
				null, 0, uriForCategoryLoader, uriForCountLoader, categoryCursorAdapter);
		
		if (isNavigationDrawerOpen()) {
			navList.hideNavList();
		}
		
		// After recreation the details fragment may already be on top, so the title is set and the
		// spinner hidden, just as the back stack listener does.
		if (isDetailsFragmentLoaded()) {
			updateActionBar(getCurrentTitle());
			navList.setAlternateTitle(getCurrentTitle());
		    navList.hideNavList();
		}
		
		FragmentManager fm = getSupportFragmentManager();
		// Every back stack change flips between the details title with no spinner and the category
		// spinner, and closes any open menu.
		fm.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
			
			@Override
			public void onBackStackChanged() {
				if(isDetailsFragmentLoaded()) {
					updateActionBar(getCurrentTitle());
					navList.setAlternateTitle(getCurrentTitle());
					navList.hideNavList();
				} else {
					navList.showNavList();
				}
				
				if(isMenuShowing()) {
					hideMenu();
				}
			}
		});
		
	    
	}
	
	@Override
	public void onAttachFragment(Fragment fragment) {
		super.onAttachFragment(fragment);
		
		// Called both for the newly built fragment and for one the framework restores, so the
		// listener is attached again after recreation.
		if(fragment instanceof CircularItemsFragment) {
			itemsFragment = (CircularItemsFragment) fragment;
			
			// Listen for when details for an item have been closed or opened
			itemsFragment.setItemsListener(this);
		}
		
	}

	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		String categoryId = "ALL";

		// Ids of zero or less stand for the "all categories" entry; positive ids are turned into
		// the category id string.
		if (itemId > 0) {
			categoryId = Long.toString(itemId);
		} 


		currentCategoryId = categoryId;

		// the fragment is only told about category changes after the first one
		if (itemsFragment != null && navList.getCategoryChangeCount() > 1) {
			itemsFragment.categoryChanged(categoryId);
		}

		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		navList.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		navList.onResume();

		supportInvalidateOptionsMenu();

		// After a forced sign-out the shopping list state is synced again once, and the flag is
		// cleared first so it is not handled twice.
		if (isAfterForcedSignOut()) {
			forcedSignOutHandled();
			syncShoppingList();
		}

		// On resume the drawer may still be open, and the spinner must not show over it.
		if(isNavigationDrawerOpen()) {
			navList.hideNavList();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		navList.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString(SELECTED_CATEGORY_KEY, currentCategoryId);
		outState.putBoolean(KEY_WEEKLYAD_ANALYTICS, logFragmentItemView);
		
		navList.onSaveInstanceState(outState);
	}
	
	@Override
	protected final void onAuthenicationChanged() {
		syncShoppingList();
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);

		navList.hideNavList();
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);

		if(isDetailsFragmentLoaded()) {
			updateActionBar(getCurrentTitle());
			navList.setAlternateTitle(getCurrentTitle());
			navList.hideNavList();
		} else {
			navList.showNavList();
		}
	}

	/**
	 * The items grid keeps its scroll place, and any open search field is collapsed and its
	 * keyboard hidden before details open.
	 */
	@Override
	public final void onCircularItemSelected(TaltelinStore store,
			String circularId, String actualCategoryId, String categoryName, String itemId) {
		
		itemsFragment.saveScrollPosition();
		
		View collapsableItem;
		if (menu != null) {
			MenuItem searchItem = menu.findItem(R.id.menu_search);
			if (searchItem != null) {

				if (MenuItemCompat.isActionViewExpanded(searchItem)) {
					collapsableItem = MenuItemCompat.getActionView(searchItem);

					MenuItemCompat.collapseActionView(searchItem);
					supportInvalidateOptionsMenu();
					GUIUtil.hideSoftKeyboard(collapsableItem);
				}
			}
		}

		// Small devices push the details onto the back stack in place of the grid; others show
		// them as a dialog over the grid.
		if(LayoutTypeSpecifications.isThisDeviceSmall()) {
			CircularItemDetailsFragment fragment = 
					CircularItemDetailsFragment.buildCircularItemDetailsFragment(store, circularId, actualCategoryId, categoryName, itemId);
			fragment.setListener(this);
			// Only the first details view since the last itemClosed logs a page view; the flag is
			// cleared until the details are closed again.
			fragment.setNeedsToLogPageView(logFragmentItemView);
			logFragmentItemView = false;
			FragmentHelper.addNewFragmentToBackStack(R.id.content_container, itemsFragment, fragment);
			supportInvalidateOptionsMenu();
			updateActionBar(getCurrentTitle());
			navList.setAlternateTitle(getCurrentTitle());
			navList.hideNavList();
		} else {
			CircularItemDetailsFragment fragment = 
					CircularItemDetailsFragment.buildCircularItemDetailsFragment(store, circularId, actualCategoryId, categoryName, itemId);
			fragment.setListener(this);
			fragment.showDialogInFragment(FragmentHelper.getCurrentFragment(this, "Primary"));
		}
	}

	@Override
	public final void processOnClickOfAddToShoppingListButton(CircularItem item) {
		Log.v(TAG, "processOnClickOfAddToShoppingListButton method invoked");
	}

	@Override
	public final void processOnClickOfRemoveFromShoppingListButton(CircularItem item) {
		Log.v(TAG, "processOnClickOfRemoveFromShoppingListButton method invoked");
	}

	@Override
	public final void processOnClickOfSiginButton() {
		Log.v(TAG, "processOnClickOfSiginButton method invoked");
		Intent signInIntent = new LoginToApplicationActivity.INTENT_BUILDER(this).
				withBreadCrumbClass(getClass().getName()).create();

		startActivity(signInIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		Fragment currentFragment = FragmentHelper.getCurrentFragment(this, "Primary");
		
		// The menu depends on which fragment is on top: the full circular menu for the grid, and
		// the detail menu with no search for details.
		if(currentFragment instanceof CircularItemsFragment) {
			inflater.inflate(R.menu.circular_menu, menu);

			if (User.isUserAuthenticated()) {
				menu.findItem(R.id.menu_sign_in).setVisible(false);
			}else {
				// For signed-out users the refresh entry is shown, and for signed-in users the
				// sign-in entry is hidden.
				menu.findItem(R.id.refresh).setVisible(true);
			}
		}else if(currentFragment instanceof CircularItemDetailsFragment) {
			inflater.inflate(R.menu.circular_item_detail_menu, menu);
			menu.findItem(R.id.menu_search).setVisible(false);
		}

		if (!SetAsMyStoreAction.isActionVisible(this, UserStoreManager.getStoreForCurrentBanner())) {
			MenuItem setMyStoreOption = menu.findItem(R.id.set_store);
			if (setMyStoreOption != null) {
				setMyStoreOption.setVisible(false);
			}
		}

		MenuItem searchItem = menu.findItem(R.id.menu_search);

		// Each menu rebuild makes a new search handler bound to the new search item. A search logs
		// an event and then opens the search screen for this circular.
		searchProcessing = new AbstractSearchProcessing(searchItem) {
			@Override
			public final void processSearchString(String searchString) {
				new WeeklyAdSearchEvent(searchString).post();
				startActivity(CircularSearchFragmentActivity.buildItemsForCircularSearchIntent(
						CircularItemsActivity.this, circularId, searchString));
			}

			@Override
			protected final boolean shouldCollapseAfterSearch() {
				return true;
			}};

			// The 3 is passed as the least search length, paired with the matching error message
			// id.
			searchProcessing.setupSearchFieldListeners(searchItem, R.string.circular_item_search_hint, 3, CircularsActivity.CIRCULAR_SEARCH_MINIMUM_LENGTH_ERROR_ID);

			return true;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The super result is kept for ids not handled here; the ids handled below always return
		// true.
		boolean isHandled = super.onOptionsItemSelected(item);
		if (item.getItemId() == R.id.sort) {
			itemsFragment.showSortOptionsSelectionScreen(this);
			isHandled = true;
		} else if (item.getItemId() == R.id.set_store) {
			onSetAsMyStoreRequested(item);
			isHandled=true;
		}else if (item.getItemId() == R.id.menu_sign_in) {
			Intent signInIntent = new LoginToApplicationActivity.INTENT_BUILDER(this).
					withBreadCrumbClass(getClass().getName()).
					create(); 

			startActivity(signInIntent);
			isHandled= true;
		}else if (item.getItemId()==R.id.refresh){
			// The spinner is turned off by CircularItemsRefreshListener once the service reply is
			// handled, whether it succeeds or fails.
			setSupportProgressBarIndeterminateVisibility(true); 

			Intent circularItemsIntent = CircularService.createRefreshItemsForCircularIntent(this, UserStoreManager.getStoreForCurrentBanner(),
					circularId, true, getHandlerManager().getServiceHandler("", new CircularItemsRefreshListener()));
			startService(circularItemsIntent);
			isHandled=true;
		}
		return isHandled;
	}
	
	/**
	 * This also sets this activity as the details fragment's listener, since a restored fragment
	 * would otherwise have none.
	 */
	private boolean isDetailsFragmentLoaded() {
		boolean isShowing = false;
		Fragment currentFragment =   FragmentHelper.getCurrentFragment(this, "Primary");
		if(currentFragment != null && currentFragment instanceof CircularItemDetailsFragment) {
			((CircularItemDetailsFragment) currentFragment).setListener(this);
			isShowing = true;
		}
		
		return isShowing;
	}
	
	private int getCurrentTitle() {
		return isDetailsFragmentLoaded() ? R.string.circular_item_details_title : R.string.circular_items_title;
	}

	@Override
	public final void itemClosed() {
		logFragmentItemView = true;
	}

	/**
	 * Static so it holds no reference to the activity; the activity comes in with each callback
	 * and is cast back to hide the progress spinner.
	 */
	private static final class CircularItemsRefreshListener implements ServiceHandlerListener {

		@Override
		public final void onError(Activity activity, WebServiceResponseError error) {}

		@Override
		public final void onSuccess(Activity activity, Bundle data) {}

		@Override
		public final void onError(Activity activity, String errorString) {}

		@Override
		public final void onAfterHandleMessage(Activity activity) {
			((CircularItemsActivity) activity).setSupportProgressBarIndeterminateVisibility(false);
		}
	};
}
