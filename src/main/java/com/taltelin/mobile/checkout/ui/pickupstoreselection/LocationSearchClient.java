package com.taltelin.mobile.checkout.ui.pickupstoreselection;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taltelin.mobile.checkout.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.storelocator.search.StoreLocatorSearch;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

/**
 * Client to search for locations and start the ClickList store search.
 * Working Sequence
 * 1. Get Location results using the location search async task - searchForLocation
 * 2. If one location result search for stores else if more than one display Search Locations dialog
 * 			displayLocationChoicesToUser
 * 3. If no locations results available show alert dialog - displayLocationNotFoundAlert
 * 4. Start Search for stores after getting location.
 * 
 *
 */
public class LocationSearchClient implements StoreLocatorSearch.StoreLocatorWebServiceProcessorHost, TaltelinContextProvider {

	private static final String LOG_TAG = LocationSearchClient.class.getSimpleName();
	private Context context;
	private ClickListStoreSearchView clickListStoreSearchView;
	private static final int MAX_STORE_RESULTS = 15;
	private StoreLocatorSearch storeWebServiceProcessor;
	
	/**
	 * A single shared instance; each searchForLocation call replaces the stored context and view,
	 * so only the latest caller gets the callbacks.
	 */
	private static LocationSearchClient instance;
	
	private LocationSearchClient() {
		
	}
	
	public static LocationSearchClient getLocationSearchClient(){
		if(instance == null){
			instance = new LocationSearchClient();
		}
		return instance;
	}
	
	public void searchForLocation(String queryText, Context context, ClickListStoreSearchView clickListStoreSearchView) {
		this.context = context;
		this.clickListStoreSearchView = clickListStoreSearchView;
		// Context and view must be stored before the search starts because the async callbacks
		// read them.
		getStoreWebServiceProcessor().performLocationsSearchAsyncTask(queryText);
	}

	/**
	 * Lets go of the view and its context when its screen is destroyed; a search still running
	 * then reaches no one.
	 */
	public void release(ClickListStoreSearchView clickListStoreSearchView) {
		if (this.clickListStoreSearchView == clickListStoreSearchView && storeWebServiceProcessor != null) {
			storeWebServiceProcessor.host = null;
			storeWebServiceProcessor = null;
			context = null;
			this.clickListStoreSearchView = null;
		}
	}

	private StoreLocatorSearch getStoreWebServiceProcessor() {
		if (storeWebServiceProcessor == null) {
			// Built lazily since it needs getTaltelinContext, which depends on the context set by
			// searchForLocation.
			storeWebServiceProcessor = new StoreLocatorSearch(getTaltelinContext(), null);
			storeWebServiceProcessor.setMaxStoreResults(MAX_STORE_RESULTS);
			storeWebServiceProcessor.host = this;
		}
		return storeWebServiceProcessor;
	}

	/**
	 * Process Location results. Search for stores if any results were found,
	 * show the location not found alert otherwise.
	 * 
	 * @param locationResultsList
	 */
	private void processSearchResults(List<SimilarAddress> locationResultsList) {
		// An empty result shows the not-found alert; one result searches stores directly and
		// several let the user choose.
		if (locationResultsList.size() > 0) {
			searchForStoreByLatLongLocation(locationResultsList);
		} else {
			displayLocationNotFoundAlert();
		}
	}

	/**
	 * Display Optional Location choices to the user.
	 * 
	 * @param locationResultsList
	 */
	private void displayLocationChoicesToUser(List<SimilarAddress> locationResultsList) {
		AlertDialog.Builder builder = buildAlertDialogForMultipleLocation(locationResultsList);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Start ClickListStore Service if only one location found
	 * Otherwise display user choice for Multiple options
	 * 
	 * @param locations 
	 * */
	private void searchForStoreByLatLongLocation(List<SimilarAddress> locations) {
		if (locations.size() > 1) {
			displayLocationChoicesToUser(locations);
		} else {
			SimilarAddress location = locations.get(0);
			// A single match that is only the whole country is too broad to locate stores, so it
			// is treated as not found.
			if (location.getName().equalsIgnoreCase("United States")) {
				displayLocationNotFoundAlert();
			} else {
				clickListStoreSearchView.startClickListStoreService(location.getLocation());
			}
		}
	}

	private AlertDialog.Builder buildAlertDialogForMultipleLocation(final List<SimilarAddress> locations) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		String[] dialogOptions = createDialogOptions(locations);
		builder.setTitle(R.string.store_locator_search_choose_location_text);
		builder.setItems(dialogOptions, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int index) {
				// The tapped index matches the list position because createDialogOptions builds
				// choices in list order.
				Location location = locations.get(index).getLocation();
				clickListStoreSearchView.startClickListStoreService(location);
			}
		});

		return builder;
	}

	private String[] createDialogOptions(List<SimilarAddress> locations) {
		String[] choices = new String[locations.size()];
		for(int i=0; i < locations.size(); i++){
			SimilarAddress location = locations.get(i);
			choices[i] = location.getName();
		}
		return choices;
	}

	private void displayLocationNotFoundAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setMessage(R.string.store_locator_no_long_lat_found)
				.setTitle(R.string.store_locator_no_long_lat_found_title)
				.setCancelable(true)
				.setNegativeButton(com.taltelin.mobile.R.string.common_ok, null);
		builder.create().show();
	}

	@Override
	public void searchForLocationComplete(List<SimilarAddress> resultsList) {

		Log.d(LOG_TAG, "Location Search results count " + resultsList.size());
		clickListStoreSearchView.hideProgress();
		processSearchResults(resultsList);
	}

	@Override
	public void searchForLocationError() {
		clickListStoreSearchView.hideProgress();
		displayLocationNotFoundAlert();
	}

	@Override
	public void searchForLocationInProgress() {
		clickListStoreSearchView.showProgress(context.getString(R.string.store_locator_searching_for_locations_text));
	}
	
	@Override
	public void searchForStoreComplete(List<TaltelinStore> storesList) {
	}

	@Override
	public void searchForStoreInProgress() {
	}

	@Override
	public TaltelinContext getTaltelinContext() {
		// The application object must implement TaltelinContextProvider or this cast throws.
		return ((TaltelinContextProvider)context.getApplicationContext()).getTaltelinContext();
	}

}
