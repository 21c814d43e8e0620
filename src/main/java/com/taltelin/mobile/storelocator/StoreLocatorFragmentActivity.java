package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.taltelin.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.fragments.common.FragmentMapActivity;
import com.taltelin.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.common.InitAppEvent;
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity;
import com.taltelin.mobile.location.LocationAnalyticIntentService;
import com.taltelin.mobile.preferredstore.SetAsMyStoreAction;
import com.taltelin.mobile.search.AbstractSearchProcessing;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.ShoppingContextType;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.store.utils.ShoppingContextUtils;
import com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment;
import com.taltelin.mobile.storelocator.config.StoreLocatorComponentProvider;
import com.taltelin.mobile.storelocator.details.ShowStoreDetailsFragment;
import com.taltelin.mobile.storelocator.filters.StoreFilterDialogFragment;
import com.taltelin.mobile.storelocator.list.StoresListFragment;
import com.taltelin.mobile.storelocator.map.ShowStoreMapFragment;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.permission.PermissionUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Activity responsible for displaying the store locator window, which shows a map and a list of
 * stores, surrounded by different controls for further manipulation of the results.
 */
public class StoreLocatorFragmentActivity
		extends AbstractMenuFragmentActivity
		implements FragmentMapActivity, GoogleMap.CancelableCallback,
		StoreFilterDialogFragment.FilterChangeListener,
		TabLayout.OnTabSelectedListener, StoreLocatorHelper.StoreLocatorStoreListSelected,
		BottomSheetFragment.CustomBottomSheetCallback,
		BottomSheetFragment.PeekHeightController, StoreLocatorContract.View {
	
	/**
	 * Extra key for the shopping context type passed with this action.
	 */
	public static final String EXTRA_SHOPPING_CONTEXT_TYPE = "EXTRA_SHOPPING_CONTEXT_TYPE";

	/**
	 * Boolean to state that this action was made from the Home Store Indicator
	 */
	public static final String EXTRA_FROM_STORE_LOCATOR = "EXTRA_FROM_STORE_LOCATOR";
	/**
	 * Boolean to state that only fuel location results should be returned.
	 */
	public static final String EXTRA_FUEL_ONLY = "EXTRA_FUEL_ONLY";
	public static final String TAB_ALL_STORES_TAG = "ALL_STORES_TAB";
	public static final String TAB_FUEL_TAG = "FUEL_TAB";
	/**
	 * String used to identify current level saved in the bundle.
	 */
	private final String ZOOM_LEVEL = "zoomLevel";

	/**
	 * Request code of the location permission request.
	 */
	private final int REQUEST_LOCATION_CODE = 1;

	/**
	 * Fragment of the map of stores.
	 */
	private ShowStoreMapFragment mapFragment;

	/**
	 * Fragment of the list of stores.
	 */
	private StoresListFragment listFragment;

	/**
	 * Fragment of the bottom sheet that hosts the list and the details.
	 */
	private BottomSheetFragment bottomSheetFragment;

	@NonNull
	@Override
	public ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.STORES);
	}

	/**
	 * Flag that indicates if this instance is tablet or not.
	 */
	private boolean isTablet;

	/**
	 * Flag that will check the orientation of the device.
	 */
	private int orientation;

	/**
	 * Progress indicator during the loading of the list of stores.
	 */
	private ProgressDialog progressDialog;

	private final FragmentMapActivity.FragmentMapActivityHolder holder = new FragmentMapActivity.FragmentMapActivityHolder();
	private Runnable searchHandler = null;

	private SetAsMyStoreAction storeSetter;

	/**
	 * Toolbar whose menu is used instead of the options menu when present.
	 */
	private Toolbar bottombar = null;

	/**
	 * Shopping context type passed on to the map fragment.
	 */
	private ShoppingContextType shoppingContextType = ShoppingContextType.PICKUP;

	/**
	 * Creates an Intent for starting this Activity with Extras indicating it should show and
	 * behave as the Home Store picker
	 */
	public static Intent getIntentForHomeStoreIndicator(Context applicationContext) {
		Intent intent = new Intent(applicationContext, StoreLocatorFragmentActivity.class);
		intent.putExtra(StoreLocatorFragmentActivity.EXTRA_FROM_STORE_LOCATOR, true);
		return intent;
	}

	/**
	 * Creates an Intent for starting this Activity with Extras indicating it should show and
	 * behave as the Home Store picker with shopping context type
	 */
	public static Intent getIntentForStoreIndicatorWithShoppingContext(Context applicationContext, ShoppingContextType shoppingContextType) {
		Intent intent = new Intent(applicationContext, StoreLocatorFragmentActivity.class);
		intent.putExtra(StoreLocatorFragmentActivity.EXTRA_FROM_STORE_LOCATOR, true);
		intent.putExtra(StoreLocatorFragmentActivity.EXTRA_SHOPPING_CONTEXT_TYPE, shoppingContextType);
		return intent;
	}

	/**
	 * Creates an Intent for starting this Activity with Extras results for fuel locations only
	 */
	public static Intent getIntentForFuelOnly(Context applicationContext) {
		Intent intent = new Intent(applicationContext, StoreLocatorFragmentActivity.class);
		// The flag is set on the shared cache when the intent is built, not read from the extra,
		// so onCreate selects the fuel tab from it. It stays set for later launches until the
		// all-stores tab clears it.
		StoreLocatorCache.fuelLocationsOnly = true;
		intent.putExtra(StoreLocatorFragmentActivity.EXTRA_FUEL_ONLY, true);
		return intent;
	}

	@Inject
	public StoreLocatorContract.Presenter storeLocatorPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		StoreLocatorComponentProvider.INSTANCE.getComponent().inject(this);

		TabLayout tabLayout = findViewById(R.id.tab_layout);
		tabLayout.addTab(tabLayout.newTab()
			.setText(R.string.store_locator_stores_tab)
			.setTag(TAB_ALL_STORES_TAG));
		tabLayout.addTab(tabLayout.newTab().setText(R.string.store_locator_fuel_tab).setTag(TAB_FUEL_TAG));

		if (getIntent().hasExtra(EXTRA_SHOPPING_CONTEXT_TYPE)) {
			shoppingContextType = (ShoppingContextType) getIntent().getSerializableExtra(EXTRA_SHOPPING_CONTEXT_TYPE);
		}

		if (StoreLocatorCache.fuelLocationsOnly) {
			// Tab index 1 is the fuel tab, as tabs are added in the order all stores, fuel. This
			// runs before the listener is attached below, so selecting it here does not trigger
			// onTabSelected, its back-stack pop or its analytics event.
			tabLayout.getTabAt(1).select();
		}

		/* Hide Tab layout, if its only for Fuel Location */
		if (getIntent().getBooleanExtra(EXTRA_FUEL_ONLY, false)) {
			// A fuel-only launch hides the tabs, so the user cannot switch back to all stores from
			// here.
			tabLayout.setVisibility(View.GONE);
		}

		// The listener is attached only after the initial tab selection. Moving this above the
		// select call would fire a tab change during creation.
		tabLayout.addOnTabSelectedListener(this);

		int layoutId = R.id.mapic;

		// After recreation the fragment manager restores existing fragments. Looking them up by
		// tag or id first avoids adding duplicates on top of the restored ones.
		mapFragment = (ShowStoreMapFragment) getSupportFragmentManager().findFragmentByTag(
				ShowStoreMapFragment.FRAGMENT_TAG);

		listFragment = (StoresListFragment) getSupportFragmentManager().findFragmentByTag(
				StoresListFragment.FRAGMENT_TAG);

		bottomSheetFragment = (BottomSheetFragment) getSupportFragmentManager().findFragmentById(
				R.id.store_locator_bottom_sheet_activity);

		isTablet = getResources().getBoolean(R.bool.isTablet);
		orientation = getResources().getConfiguration().orientation;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		int deviceWidth = getDeviceWidth(this);

		// Only landscape tablets split the width between map and list. Other layouts keep the
		// sizes from the layout resource.
		if (isTablet) {
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				View mapContainer = findViewById(R.id.mapic);
				ViewGroup.LayoutParams mapParams = mapContainer.getLayoutParams();
				// Integer division runs before the multiply. For a width of 1000, the map gets
				// 1000 / 3 * 2 = 666 and the list below gets 333, so up to two pixels stay
				// unassigned.
				mapParams.width = deviceWidth / 3 * 2;
				mapContainer.setLayoutParams(mapParams);

				View listContainer = findViewById(R.id.store_locator_bottom_sheet_activity);
				ViewGroup.LayoutParams listParams = listContainer.getLayoutParams();
				listParams.width = deviceWidth / 3;
				listContainer.setLayoutParams(listParams);
			}
		}

		// In dual-pane layouts the map goes into the left pane instead of the default map
		// container.
		if (GUIUtil.isDualPane(this)) {
			layoutId = R.id.left_pane;
		}
		if (mapFragment == null) {
			mapFragment = getShowStoreMapFragment();
			transaction.replace(layoutId, mapFragment, ShowStoreMapFragment.FRAGMENT_TAG);
		}

		if (bottomSheetFragment == null) {
			bottomSheetFragment = BottomSheetFragment.build();
			transaction.replace(R.id.store_locator_bottom_sheet_activity,
					bottomSheetFragment, "BOTTOM_SHEET_FRAGMENT_TAG");
		}

		// The map and bottom sheet transaction is committed before the list is shown. The list is
		// expected to be placed inside the bottom sheet's content.
		transaction.commit();

		if (listFragment == null) {
			listFragment = StoreLocatorHelper.displayStoreList(listFragment,
					getSupportFragmentManager());
		}

		listFragment.setPeekHeightController(this);

		setTitle(getResources().getString(R.string.store_locator_title));

		storeSetter = new SetAsMyStoreAction();

		// The sheet always has a value here, because a new one is built when none was restored.
		if (null != bottomSheetFragment) {
			bottomSheetFragment.setBottomSheetCallback(this);
		}
	}

	private ShowStoreMapFragment getShowStoreMapFragment() {

		ShowStoreMapFragment fragment = new ShowStoreMapFragment();

		// Arguments are only set for the store-picker launch. In other launches the map fragment
		// gets no arguments and no shopping context type.
		if (getIntent().getBooleanExtra(EXTRA_FROM_STORE_LOCATOR, false)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean(EXTRA_FROM_STORE_LOCATOR, true);
			bundle.putSerializable(EXTRA_SHOPPING_CONTEXT_TYPE, shoppingContextType);
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	@Override
	public void updateMapDisplay(boolean first, StoreLocatorCacheResults lastResults,
			boolean freshResults) {

		// Updates are skipped unless the map fragment is resumed, so results that arrive while it
		// is paused are not drawn. onResume redraws from the cached results instead.
		if (mapFragment != null && mapFragment.isResumed()) {
			mapFragment.updateDisplay(first, lastResults, freshResults);
		}
	}

	@Override
	public void updateListDisplay(boolean showErrorOnEmpty,
			StoreLocatorCacheResults lastResults, boolean freshResults) {
		// The list is only refreshed when it, rather than the details, fills the bottom sheet
		// content.
		if (isListDisplayed()) {
			if (listFragment != null) {
				listFragment.updateDisplay(lastResults, false);
			}
		}
	}

	/**
	 * Displays a message, presumably indicating an error with the latest request.
	 */
	@Override
	public void showErrorMessage() {
		GUIUtil.displayMessage(this, R.string.http_response_error);
	}

	@Override
	public boolean onSearchRequested() {
		if (null != searchHandler) {
			searchHandler.run();
		}
		// Returning false keeps the system search dialog from opening. The search action view
		// handles the query instead.
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.store_locator_menu, menu);
		MenuItem searchItem = menu.findItem(R.id.menu_search);
		SearchView searchView = (SearchView) searchItem.getActionView();
		// Lets the expanded search field use the full toolbar width.
		searchView.setMaxWidth(Integer.MAX_VALUE);

		AbstractSearchProcessing searchHelper = new AbstractSearchProcessing(searchItem) {

			@Override
			protected void processSearchString(String searchString) {
				// Each submitted query starts a new presenter search and then makes sure the list
				// is visible to show the results.
				storeLocatorPresenter.findStoresNearSearchQuery(searchString);

				listFragment = StoreLocatorHelper.displayStoreList(
						listFragment, getSupportFragmentManager());
			}

			@Override
			protected boolean shouldCollapseAfterSearch() {
				return false;
			}

		};

		searchHelper.setupSearchFieldListeners(searchItem, R.string.store_locator_search_hint, 0, 0);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_LOCATION_CODE) {
			// An interrupted permission request gives an empty result array, so length is checked
			// before index 0. An empty result is treated as a denial.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				LocationAnalyticIntentService.fromStoreLocator(getApplicationContext());
				// permission was granted, search stores near the current location
				storeLocatorPresenter.findStoresNearCurrentLocation();
			} else {

				// permission denied, tell the user why location is needed
				PermissionUtil.showSnackForLocation(this, this, findViewById(2131362441), R.color.colorAccent);
			}
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			menu.findItem(R.id.menu_search).expandActionView();
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The progress dialog is dismissed before pausing so no window is left attached to a
		// paused activity. The presenter decides whether to call back into hideProgress.
		storeLocatorPresenter.hideProgress();
		super.onPause();
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (null != storeLocatorPresenter) {
			// The view is attached again on each resume, so presenter callbacks reach the current
			// instance after recreation.
			storeLocatorPresenter.attachView(this);
		}
		// Redraws with the cached results that may have arrived while the map was paused.
		updateMapFragment();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		if (mapFragment != null) {
			// The current zoom is stored under ZOOM_LEVEL. Nothing shown in this class reads it
			// back.
			outState.putFloat(ZOOM_LEVEL, mapFragment.getCurrentZoomLevel());
		}

		if (mapFragment != null && mapFragment.getView() != null) {
			GUIUtil.hideSoftKeyboard(mapFragment.getView());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// The directions item is only hidden in portrait when there is no map fragment. The bottom
		// toolbar's menu is used if that toolbar exists.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (mapFragment == null) {
				Menu actionMenu = bottombar == null ? menu : bottombar.getMenu();
				actionMenu.findItem(R.id.menu_directions).setVisible(false);
			}

		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see com.taltelin.mobile.storelocator.filters.StoreFilterDialogFragment.FilterChangeListener#onFiltersChanged()
	 */
	@Override
	public void onFiltersChanged() {

		storeLocatorPresenter.updateLastRequestWithNewFilters();

		if (listFragment != null) {
			listFragment.updateFilterDisplay(StoreLocatorCache.getDepartmentFilterCodes().length);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 0 is handled. The returned store becomes a
		// temporary shopping context for the weekly ad, and this activity then closes.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			TaltelinStore store = TaltelinStore.readFromIntent(data);

			Intent circularsIntent = WeeklyAdCircularsActivity.Companion.buildCircularsForShoppingContextIntent(getActivity(),
					ShoppingContextUtils.buildTempShoppingContext(store));

			// The list-view marker is copied forward, so the circulars screen knows the store came
			// from the list.
			if(data.hasExtra("storelocator.listview")) {
				circularsIntent.putExtra("storelocator.listview", true);
			}

			startActivity(circularsIntent);
			finish();
		}
	}

	public void hideSoftKeyboard() {
		// The menu field is set by the superclass when the options menu is created. This method
		// and onKeyUp assume that has already happened.
		final MenuItem item = menu.findItem(R.id.menu_search);
		if (item != null && item.isActionViewExpanded()) {
			GUIUtil.hideSoftKeyboard(item.getActionView());
		}
	}

	/**
	 * Requests the map fragment be updated with the latest search response information.
	 */
	private void updateMapFragment() {

		if (mapFragment != null) {
			mapFragment.updateDisplay(false, StoreLocatorCache.lastResults, true);
		}
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		if (String.valueOf(tab.getTag()).equals(TAB_ALL_STORES_TAG)) {
			// Both tab branches update the shared fuel-only flag, which later searches read. This
			// one clears it, and the fuel branch sets it.
			StoreLocatorCache.fuelLocationsOnly = false;
			// The back stack is popped before checking what the sheet shows. If store details were
			// open they are usually removed first, and the list can then be shown again.
			getSupportFragmentManager().popBackStackImmediate();

			if (!isDetailsDisplayed()) {
				listFragment = StoreLocatorHelper.displayStoreList(listFragment, getSupportFragmentManager());
			}
			if (listFragment != null) {
				listFragment.changeStoreTypeNearYou(TAB_ALL_STORES_TAG);
			}
			new InitAppEvent("app:storelocator:stores").sendServerAnalytics(getTaltelinContext());
		} else if (String.valueOf(tab.getTag()).equals(TAB_FUEL_TAG)) {
			getSupportFragmentManager().popBackStackImmediate();
			StoreLocatorCache.fuelLocationsOnly = true;

			if (!isDetailsDisplayed()) {
				listFragment = StoreLocatorHelper.displayStoreList(listFragment, getSupportFragmentManager());
			}
			if (listFragment != null) {
				listFragment.changeStoreTypeNearYou(TAB_FUEL_TAG);
			}

			new InitAppEvent("app:storelocator:fuel").sendServerAnalytics(getTaltelinContext());
		}
		// After either tab, the last request is rerun with the new fuel flag, and the highlighted
		// map marker goes back to its default look.
		storeLocatorPresenter.updateLastRequestWithNewFilters();
		mapFragment.resizeLastMarker();
		mapFragment.setDefaultLastMarker();
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.StoreLocatorContract.View#handleMultipleOptions(java.util.List)
	 */
	@Override
	public void handleMultipleOptions(final List<SimilarAddress> alternateOptions) {
		View dialogView = getActivity()
				.getLayoutInflater()
				.inflate(R.layout.store_locator_search_results,
						(ViewGroup) getActivity().findViewById(R.id.store_locator_search_results_layout_root));

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setView(dialogView);
		// Options are built in list order, so the index the dialog reports maps straight to
		// alternateOptions.
		final String[] options = createDialogOptions(alternateOptions);

		builder.setTitle(R.string.store_locator_search_choose_location_text);
		builder.setItems(
				options,
				(dialog, item) -> {

					// item is the index of the tapped row in options, and therefore in
					// alternateOptions.
					final SimilarAddress selectedLocation = alternateOptions.get(item);

					// The search uses the chosen address's coordinates together with the current
					// service filters and the cached c-store and fuel-only flags.
					storeLocatorPresenter.findStoresNearEndpoint(new Location(selectedLocation.getLocation().getLatitude(), selectedLocation
									.getLocation()
									.getLongitude()),
							storeLocatorPresenter.getFilteredServices(),
							StoreLocatorCache.includeCstores,
							StoreLocatorCache.fuelLocationsOnly, "100", null);
				});
		AlertDialog alert = builder.create();
		alert.setOwnerActivity(getActivity());
		alert.show();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.StoreLocatorContract.View#displayLocationNotFoundAlert()
	 */
	@Override
	public void displayLocationNotFoundAlert() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

		alertDialogBuilder
				.setMessage(R.string.store_locator_no_long_lat_found)
				.setTitle(R.string.store_locator_no_long_lat_found_title)
				.setCancelable(true)
				.setNegativeButton(R.string.common_ok, null)
				.create()
				.show();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.StoreLocatorContract.View#showProgress(int)
	 */
	@Override
	public void showProgress(int messageTextId) {

		// Cancelling the dialog, for example with back, runs hideProgress, which clears the field
		// so the next call builds a new dialog.
		DialogInterface.OnCancelListener listener = dialog -> {
			hideProgress();
		};

		// One dialog is reused while it exists. Its message and cancel listener are replaced, so
		// only the latest caller's text shows.
		if (progressDialog == null) {
			progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog(
					getActivity(), messageTextId, listener);
		}
		else {
			String message = getResources().getString(messageTextId);
			progressDialog.setMessage(message);
			progressDialog.setOnCancelListener(listener);
			progressDialog.show();
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.StoreLocatorContract.View#hideProgress()
	 */
	@Override
	public void hideProgress() {
		if (progressDialog != null) {
			try {
				// Dismissing can throw if the dialog's window has already gone. That is only
				// logged, and the field is still cleared.
				progressDialog.dismiss();
			}
			catch (Exception e) {
				Log.v(StoreLocatorFragmentActivity.class.getSimpleName(), "Error dismissing progress dialog", e);
			}
			progressDialog = null;
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.StoreLocatorContract.View#nearLocationError()
	 */
	@Override
	public void nearLocationError() {
		GUIUtil.displayMessage(getActivity(), R.string.store_locator_no_stores_found);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.StoreLocatorContract.View#updateMap(java.lang.Boolean, java.lang.Boolean)
	 */
	@Override
	public void updateMap(Boolean showErrorOnEmpty, Boolean freshResults) {
		// These methods look the fragments up from the fragment manager each time instead of using
		// the fields. They act on whatever instance is currently attached.
		ShowStoreMapFragment mapFragment = (ShowStoreMapFragment) getSupportFragmentManager().findFragmentByTag(
				ShowStoreMapFragment.FRAGMENT_TAG);

		if (mapFragment != null && mapFragment.isResumed()) {
			mapFragment.updateDisplay(freshResults, StoreLocatorCache.lastResults,
					showErrorOnEmpty);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.StoreLocatorContract.View#updateList()
	 */
	@Override
	public void updateList() {
		StoresListFragment listFragment =
				(StoresListFragment) getSupportFragmentManager().findFragmentByTag(
						StoresListFragment.FRAGMENT_TAG);

		if (listFragment != null) {
			listFragment.updateDisplay(StoreLocatorCache.lastResults, false);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.StoreLocatorContract.View#makeToast(int)
	 */
	@Override
	public void makeToast(int messageId) {
		Toast.makeText(this, messageId, Toast.LENGTH_LONG).show();
	}

	private String[] createDialogOptions(final List<SimilarAddress> alternateOptions) {
		// The array length equals the list size. An empty list gives a dialog with no rows.
		final String[] options = new String[alternateOptions.size()];

		for (int i = 0; i < alternateOptions.size(); i++) {
			options[i] = alternateOptions.get(i).getName();
		}

		return options;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment.CustomBottomSheetCallback#onStateChanged(int)
	 */
	@Override
	public void onStateChanged(int newState) {

		// A collapsed sheet scrolls its current content back to the top, whether that is the list
		// or the details fragment tagged "details".
		if (isListDisplayed() && newState == BottomSheetBehavior.STATE_COLLAPSED) {
			listFragment.moveListToTop();

		}
		else if (isDetailsDisplayed() && newState == BottomSheetBehavior.STATE_COLLAPSED) {
			ShowStoreDetailsFragment detailsFragment = (ShowStoreDetailsFragment) getSupportFragmentManager().findFragmentByTag(
					"details");
			detailsFragment.moveToTop();

		}

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBackPressed() {
		boolean hadBackStack = getSupportFragmentManager().getBackStackEntryCount() > 0;
		super.onBackPressed();
		// The marker is reset after the back stack is popped, and the activity finishes only
		// when there was nothing to pop.
		mapFragment.resizeLastMarker();
		mapFragment.setDefaultLastMarker();

		if (!isDetailsDisplayed()) {
			listFragment = StoreLocatorHelper.displayStoreList(listFragment, getSupportFragmentManager());
		}
		if (!hadBackStack) {
			finish();
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment.CustomBottomSheetCallback#onSlide(float)
	 */
	@Override
	public void onSlide(float slideOffset) {

	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment.PeekHeightController#setPeekHeight(int)
	 */
	@Override
	public void setPeekHeight(int peekHeight) {

		// The peek height is stored in the shared cache as well as applied to the sheet.
		StoreLocatorCache.setPeekHeight(peekHeight);
		bottomSheetFragment.setPeekHeight(peekHeight);

	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.taltelin.mobile.storelocator.StoreLocatorHelper.StoreLocatorStoreListSelected#onStoreSelectedFromList(com.taltelin.mobile.store.model.TaltelinStore, int)
	 */
	@Override
	public void onStoreSelectedFromList(TaltelinStore storeToTheTop, int selectedMarker) {

		if (null != mapFragment) {
			// The marker is changed first, and then the map acts on the selected store.
			mapFragment.changeMapMarker(storeToTheTop);
			mapFragment.actionOnSelectedStore(storeToTheTop, false, selectedMarker);
		}
	}

	public int getDeviceWidth(Context context) {

		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// Returns the default display's width in pixels, from the deprecated Display size API.
		return display.getWidth();
	}

	/**
	 * Returns true if list is being displayed
	 */
	private boolean isListDisplayed() {
		// only one control can manage whether list should be visible and that is the bottom sheet fragment
		return getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_content)
				instanceof StoresListFragment;
	}

	/**
	 * Returns true if details are going to be displayed
	 *
	 */
	private boolean isDetailsDisplayed() {
		// only one control can manage whether details should be visible and that is the bottom sheet fragment
		return getSupportFragmentManager().findFragmentById(R.id.bottom_sheet_content)
				instanceof ShowStoreDetailsFragment;
	}


	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.storelocator_map_container;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.google.android.gms.maps.GoogleMap.CancelableCallback#onFinish()
	 */
	@Override
	public void onFinish() {

	}

	/**
	 * {@inheritDoc}
	 *
	 * @see com.google.android.gms.maps.GoogleMap.CancelableCallback#onCancel()
	 */
	@Override
	public void onCancel() {

	}
}
