package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.taltelin.fragments.common.AnalyticsFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.storelocator.domain.TaltelinLocation;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.storelocator.service.StoreLocatorService;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.app.StringUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This class exists in an attempt to reduce duplication of functionality across
 * the store locator views.
 * 
 * 
 */
public abstract class StoreLocatorServiceAdapter {

	/**
	 * Logger tag
	 */
	private static final String LOG_TAG = StoreLocatorServiceAdapter.class.getSimpleName();

	/**
	 * the activity to work with
	 */
	private final Activity activity;

	/**
	 * async task for looking up locations (cities) for the input text
	 */
	protected SearchForLocationsAsyncTask searchForLocationsAsyncTask;

	/**
	 * async task for looking up stores for the input location
	 */
	protected FindStoresForLocationAsyncTask findStoresForLocationAsyncTask;

	/**
	 * progress dialog for async tasks
	 */
	private ProgressDialog progressDialog;
	/**
	 * The action performed from the store locator that led to a store
	 * search.
	 * 
	 * 
	 */
	public static enum UserAction {
		/**
		 * Results from a search for stores near the user's current location has
		 * been obtained.
		 */
		CURRENT_LOCATION {

			/**
			 * indicates if the request is refined from the original request.
			 * For current location search, this is false since it's always the
			 * original request.
			 */
			@Override
			public boolean isRefinedRequest() {
				return false;
			}
		},
		/**
		 * Results from a search for stores near an end user entered search
		 * string has been obtained.
		 */
		SEARCH {

			/**
			 * indicates if the request is refined from the original request.
			 * For search, this is false since it's always the original
			 * request.
			 */
			@Override
			public boolean isRefinedRequest() {
				return false;
			}
		},
		/**
		 * The end user has selected an update for the filtering options used in
		 * the search.
		 */
		FILTERING {

			/**
			 * indicates if the request is refined from the original request.
			 * For filtering, this is true because the request is refined from
			 * the original request with additional filters.
			 */
			@Override
			public boolean isRefinedRequest() {
				return true;
			}
		};

		/**
		 * indicated if the request is refined from the original request
		 */
		public abstract boolean isRefinedRequest();
	}

	/**
	 * Encapsulates the parameters related to a search for stores.
	 * 
	 * 
	 */
	public static class StoreLocatorResults {
		/**
		 * The action performed to result in these results.
		 */
		public final UserAction userAction;
		/**
		 * Time results were received
		 */
		public final Date createdAt = new Date();
		/**
		 * The location for which results have been received
		 */
		public final SimpleLocation location;
		/**
		 * The results from the service.
		 */
		public final List<TaltelinStore> stores;

		/**
		 * indicates if these stores have had filters applied to them.
		 */
		public final boolean resultsFiltered;

		/**
		 * @param userAction
		 *            the action performed to result in these results
		 * @param location
		 *            the location results were for
		 * @param stores
		 *            the stores near the location
		 * @param resultsFiltered
		 *            indicates if a filter was applied in this search request
		 */
		public StoreLocatorResults(UserAction userAction, SimpleLocation location, List<TaltelinStore> stores,
			boolean resultsFiltered) {
			// A null store list becomes an empty ArrayList, so stores is never null. A list that
			// is passed in is stored as given, not copied.
			this.userAction = userAction;
			this.location = location;
			if (stores == null) {
				this.stores = new ArrayList<TaltelinStore>();
			} else {
				this.stores = stores;
			}
			this.resultsFiltered = resultsFiltered;
		}
	}

	/**
	 * async task for looking up stores for the given {@link SimpleLocation}.
	 * This task is kicked off anytime all stores near a given location are
	 * requested - from a search, a find current location, find stores near
	 * selected location, etc. The location is passed in the constructor.
	 * 
	 * 
	 */
	private final class FindStoresForLocationAsyncTask extends AsyncTask<Object, String, List<TaltelinStore>> {

		/**
		 * The activity to work with
		 */
		private final Activity activity;

		/**
		 * The inputs for the search store's request
		 */
		private final SimpleLocation location;
		/**
		 * input for the search store's request - default to not show anything
		 * during request
		 */
		private final boolean silent;
		/**
		 * the action that caused the async task to be executed
		 */
		private final UserAction userAction;

		/**
		 * attribute names to filter on
		 */
		private final String[] filters;

		/**
		 * whether or not to include c-stores
		 */
		private final boolean includeCstores;

		/**
		 * whether or not fuel locations only
		 */
		private final boolean fuelOnly;

		/**
		 * @param inputLocation
		 *            desired location
		 */
		public FindStoresForLocationAsyncTask(final Activity activity, final boolean silent,
			final UserAction userAction, final SimpleLocation inputLocation, final boolean includeCstores,
			final boolean fuelOnly) {
			this.activity = activity;
			this.silent = silent;
			this.userAction = userAction;
			this.location = inputLocation;
			// The filter criteria are read once, on the calling thread, when the task is built. A
			// later change to StoreLocatorCache.storeFilterCriteria does not affect a task already
			// queued.
			filters = StoreLocatorCache.storeFilterCriteria;
			this.includeCstores = includeCstores;
			this.fuelOnly = fuelOnly;
		}

		/**
		 * Shows a message with the error from a store lookup
		 * 
		 * {@inheritDoc}
		 */
		@Override
		protected void onProgressUpdate(final String[] values) {
			String message = values[0];
			GUIUtil.displayMessage(activity, message);
		}

		@Override
		protected void onPostExecute(final List<TaltelinStore> results) {
			// The cached results are replaced even when the lookup failed and results is null; the
			// constructor turns a null list into an empty one. resultsFiltered is true only when
			// the filter array taken at construction has at least one entry.
			StoreLocatorCache.lastResults = new StoreLocatorResults(userAction, location, results, (filters != null
				&& filters.length > 0));
			hideProgress();
			// A null result means the service threw and onProgressUpdate already showed its
			// message, so updateDisplay is skipped. An empty list still reaches updateDisplay
			// after the "no stores found" message.
			if (results != null) {
				if (results.isEmpty()) {
					GUIUtil.displayMessage(activity, R.string.store_locator_no_stores_found);
				}
				updateDisplay(silent, StoreLocatorCache.lastResults);
			}
		}

		@Override
		protected void onPreExecute() {
			// A silent search never creates or shows the shared progress dialog, but onPostExecute
			// still calls hideProgress. That call dismisses any dialog another flow left showing.
			if (!silent) {
				if (progressDialog == null) {
					progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog(activity,
						R.string.store_locator_loading_stores_text, null);
				} else {
					final Resources resources = activity.getResources();
					final String message = resources.getString(R.string.store_locator_loading_stores_text);
					progressDialog.setMessage(message);
					// The shared dialog may still hold the cancel listener set by the
					// current-location search. Clearing it stops a cancel here from cancelling the
					// location lookup.
					progressDialog.setOnCancelListener(null);
					progressDialog.show();
				}
			}
		}

		@Override
		protected List<TaltelinStore> doInBackground(final Object[] parameters) {
			List<TaltelinStore> retval = null;
			try {
				retval = StoreLocatorService.findStoresNearLocation(activity, location, filters, includeCstores,
					fuelOnly, MAX_RADIUS_MILES, analyticsSuite);
			} catch (final ApplicationException ex) {
				// publishProgress carries the error text to the UI thread, and doInBackground
				// returns null. The caller treats null as "error already reported".
				publishProgress(ex.getMessage());
			}
			return retval;
		}
	}

	/**
	 * The distance in miles to pass to the store locator service for the
	 * maximum distance for which the service will validate a location against.
	 */
	private static final int MAX_RADIUS_MILES = 15;

	/**
	 * async task for looking up locations (cities) for the input text. This
	 * task is kicked off anytime a user performs a text search. It should be
	 * constructed with the search text and invoked without parameters in the
	 * {@linkplain #execute(Object...)} method.
	 * 
	 * 
	 */
	private class SearchForLocationsAsyncTask extends AsyncTask<Object, String, List<TaltelinLocation>> {
		/**
		 * The activity to work with
		 */
		private final Activity activity;

		/**
		 * The text to search for
		 */
		private final String searchText;

		/**
		 * @param activity
		 *            the activity to work with
		 * @param searchText
		 *            the text to search for locations with
		 */
		public SearchForLocationsAsyncTask(final Activity activity, final String searchText) {
			this.activity = activity;
			Log.v(SearchForLocationsAsyncTask.class.getSimpleName(), searchText);
			this.searchText = searchText;
		}

		/**
		 * Shows the details of a search if a single location was located
		 * immediately, shows the results of a search by displaying the list of
		 * locations retrieved from the service, or shows an error dialog if an
		 * error occurs.
		 * 
		 * {@inheritDoc}
		 */
		@Override
		protected void onPostExecute(final List<TaltelinLocation> results) {
			hideProgress();

			if (results != null) {
				if (results.isEmpty()) {
					new AlertDialog.Builder(activity).setMessage(R.string.store_locator_no_long_lat_found)
						.setTitle(R.string.store_locator_no_long_lat_found_title).setCancelable(true)
						.setNegativeButton(R.string.common_ok, null).create().show();
				} else if (results.size() == 1) {
					final TaltelinLocation location = results.get(0);
					// A single match named "United States" counts as no match, since a
					// country-wide result would not find nearby stores. The name is compared
					// ignoring case.
					if (location.name.equalsIgnoreCase("United States")) {
						new AlertDialog.Builder(activity).setMessage(R.string.store_locator_no_long_lat_found)
							.setTitle(R.string.store_locator_no_long_lat_found_title).setCancelable(true)
							.setNegativeButton(R.string.common_ok, null).create().show();
					} else {
						findStoresNearLocation(false, UserAction.SEARCH, location.location,
							StoreLocatorCache.includeCstores, StoreLocatorCache.fuelLocationsOnly);
					}
				} else {
					LayoutInflater inflater = activity.getLayoutInflater();
					final View dialogLayout = inflater.inflate(R.layout.store_locator_search_results,
						(ViewGroup) activity.findViewById(R.id.store_locator_search_results_layout_root));

					final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setView(dialogLayout);

					final String[] resultsToDisplay = createDialogOptions(results);

					builder.setTitle(R.string.store_locator_search_choose_location_text);
					builder.setItems(resultsToDisplay, new DialogInterface.OnClickListener() {
						/**
						 * Starts location search for the selected option from
						 * the search results dialog.
						 * 
						 * {@inheritDoc}
						 */
						@Override
						public void onClick(final DialogInterface dialog, final int item) {
							// item is the position the user picked. createDialogOptions keeps the
							// order of results, so the same index picks the matching location.
							final TaltelinLocation location = results.get(item);
							findStoresNearLocation(false, UserAction.SEARCH, location.location,
								StoreLocatorCache.includeCstores, StoreLocatorCache.fuelLocationsOnly);
						}
					});

					final AlertDialog dialog = builder.create();
					dialog.setOwnerActivity(activity);
					dialog.show();
				}
			}

		}

		/**
		 * Shows a message with the error from a location lookup
		 * 
		 * {@inheritDoc}
		 */
		@Override
		protected void onProgressUpdate(final String[] values) {
			String message = values[0];
			GUIUtil.displayMessage(activity, message);
		}

		@Override
		protected void onPreExecute() {
			if (progressDialog == null) {
				progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog(activity,
					R.string.store_locator_seraching_for_locations_text, null);
			} else {
				final Resources resources = activity.getResources();
				final String message = resources.getString(R.string.store_locator_seraching_for_locations_text);
				progressDialog.setMessage(message);
				// The dialog may be reused from the current-location flow. Its cancel listener is
				// cleared so that cancelling here does not call cancelFindOfCurrentLocation.
				progressDialog.setOnCancelListener(null);
				progressDialog.show();
			}
		}

		@Override
		protected List<TaltelinLocation> doInBackground(final Object[] parameters) {
			List<TaltelinLocation> retval = null;
			try {
				retval = StoreLocatorService.searchForLocations(activity, searchText, analyticsSuite);
			} catch (final ApplicationException ex) {
				publishProgress(ex.getMessage());
			}
			return retval;
		}

		/**
		 * Transforms a list of {@link TaltelinLocation}s into a human readable
		 * {@code String[]}.
		 * 
		 * @param inputs
		 *            the locations to transform into human readable strings
		 * @return a human readable string of the {@link TaltelinLocation}s.
		 */
		private String[] createDialogOptions(final List<TaltelinLocation> inputs) {
			// The array is filled in list order, so index i in the dialog is always
			// results.get(i). For example, 3 locations give a 3-entry array.
			final String[] retval = new String[inputs.size()];
			for (int i = 0; i < inputs.size(); i++) {
				final TaltelinLocation kroLocation = inputs.get(i);
				retval[i] = kroLocation.name;
			}
			return retval;
		}
	}

	/**
	 * The analytics suite view the store list is shown in.
	 */
	private final int analyticsSuite;

	/**
	 * @param activity
	 *            the activity to work with
	 * @param parent
	 *            the parent fragment the store filter is shown in - used only
	 *            for analytics suite
	 */
	public StoreLocatorServiceAdapter(final Activity activity, final AnalyticsFragment parent) {
		// All tasks and dialogs created by this adapter use this activity.
		this.activity = activity;

		// With no parent fragment, the analytics suite falls back to the app-wide banner suite.
		if (parent != null) {
			analyticsSuite = parent.getAnalyticsSuite();
		} else {
			analyticsSuite = SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE;
		}
	}

	/**
	 * Cancels async tasks currently running.
	 */
	public final void cancelAsyncTasks() {
		// cancel(true) may interrupt the running thread. Once a task is cancelled, AsyncTask skips
		// onPostExecute, so neither updateDisplay nor hideProgress runs for it.
		if (searchForLocationsAsyncTask != null) {
			searchForLocationsAsyncTask.cancel(true);
		}
		if (findStoresForLocationAsyncTask != null) {
			findStoresForLocationAsyncTask.cancel(true);
		}
	}

	/**
	 * Override this method to update the display where store results should be
	 * displayed.
	 * 
	 * @param silent
	 *            whether the progress dialog that indicates that a search is
	 *            underway is shown or not.
	 * @param results
	 *            the storelocator results
	 */
	public abstract void updateDisplay(boolean silent, StoreLocatorResults results);

	/**
	 * Performs a requests for current location, updates display with the
	 * results.
	 * 
	 * Cancellation of the requests requires that a call to
	 * {@link StoreLocatorService#cancelFindOfCurrentLocation(Context)} be made.
	 */
	public final void findStoresNearCurrentLocation() {
		// not a text search, clear last search string
		StoreLocatorCache.currentSearchString = null;

		// The client's callbacks all run against the shared progressDialog field. Each terminal
		// callback calls hideProgress before starting the next step or showing a message.
		StoreLocatorService.LocationClient client = new StoreLocatorService.LocationClient() {

			/**
			 * @return the activity for the client
			 */
			@Override
			public Context getContext() {
				return StoreLocatorServiceAdapter.this.activity;
			}

			/**
			 * Displays a progress dialog and reports to the service if the
			 * user cancels the progress dialog.
			 * 
			 * {@inheritDoc}
			 */
			@Override
			public void handleStartingSearchForCurrentLocation() {
				// create the cancel listener
				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						handleCancelSearchForCurrentLocation();
					}
				};
				// Only this flow attaches a cancel listener, because the location lookup has to be
				// cancelled through the service rather than through an AsyncTask.
				if (progressDialog == null) {
					progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog(activity,
						R.string.store_locator_finding_current_location, cancelListener);
				} else {
					// show the current dialog
					final Resources resources = activity.getResources();
					final String message = resources.getString(R.string.store_locator_finding_current_location);
					progressDialog.setMessage(message);
					progressDialog.setOnCancelListener(cancelListener);
					progressDialog.show();
				}
			}

			/**
			 * Dismisses the progress dialog and starts stores located near the
			 * given current location.
			 * 
			 * {@inheritDoc}
			 */
			@Override
			public void handleCurrentLocationFound(SimpleLocation location) {
				hideProgress();
				// Searches from the current location are never silent, so a new progress dialog
				// follows the one just hidden.
				StoreLocatorServiceAdapter.this.findStoresNearLocation(false, UserAction.CURRENT_LOCATION, location,
					StoreLocatorCache.includeCstores, StoreLocatorCache.fuelLocationsOnly);
			}

			/**
			 * Dismisses the progress dialog and sends a cancel request to the
			 * {@link StoreLocatorService}
			 * 
			 * {@inheritDoc}
			 */
			@Override
			public void handleCancelSearchForCurrentLocation() {
				hideProgress();
				StoreLocatorService.cancelFindOfCurrentLocation(activity);
			}

			/**
			 * Displays a message saying there are no location providers
			 * available and dismisses the progress dialog.
			 * 
			 * {@inheritDoc}
			 */
			@Override
			public void noLocationProvidersAvailable() {
				hideProgress();
				Toast.makeText(activity, R.string.provider_location_no_providers_enabled, Toast.LENGTH_LONG).show();
			}

			/**
			 * Displays a message saying the device has not location providers
			 * and kills the progress dialog
			 * 
			 * {@inheritDoc}
			 */
			@Override
			public void handleAirplaneMode() {
				// Airplane mode is reported to the user the same way as having no location
				// providers enabled.
				noLocationProvidersAvailable();
			}

			/**
			 * Displays a message saying there is no active internet connection
			 * and dismisses the progress dialog.
			 * 
			 * {@inheritDoc}
			 */
			@Override
			public void handleNoInternetConnection() {
				hideProgress();
				Toast.makeText(activity, R.string.no_active_network, Toast.LENGTH_LONG).show();
			}

		};
		StoreLocatorService.findCurrentLocation(client);
	}

	/**
	 * Performs a request for search of stores near the passed in search query.
	 * Updates the display on the given activity with new results, progress is
	 * displayed when requesting results for the query string.
	 * 
	 * 
	 * @param endUserEnteredQueryString
	 *            The query string input by the end user
	 */
	public final void findStoresNearSearchQuery(final String endUserEnteredQueryString) {
		// The raw text is cached before it is cleaned or validated, so an empty entry still
		// replaces the previous search string.
		StoreLocatorCache.currentSearchString = endUserEnteredQueryString;

		String cleanedQueryString = StringUtil.trimFrontAndRearSpecChars(endUserEnteredQueryString);
		cleanedQueryString = StringUtil.replaceSpecCharForAddress(cleanedQueryString);
		Log.v(LOG_TAG, cleanedQueryString);
		boolean doSearch = true;

		// The cleaning calls may return null or an empty string. In either case no task starts and
		// the user is asked to enter text.
		if ((cleanedQueryString == null) || (cleanedQueryString.length() == 0)) {
			doSearch = false;
			// user did not enter any text.
			GUIUtil.displayMessage(activity, R.string.store_locator_no_search_value_entered_text);
		}
		if (doSearch) {
			// Typing the localized "current location" text runs the device-location flow. In that
			// case findStoresNearCurrentLocation clears the search string cached above.
			if (cleanedQueryString.equalsIgnoreCase(activity.getResources().getString(R.string.current_location))) {
				findStoresNearCurrentLocation();
			} else {

				// cancel previous search for locations in favor of this one
				if (searchForLocationsAsyncTask != null) {
					// Only one location search runs at a time. The older one is cancelled, so it
					// cannot open a second results dialog.
					searchForLocationsAsyncTask.cancel(true);
				}
				searchForLocationsAsyncTask = new SearchForLocationsAsyncTask(activity, cleanedQueryString);
				searchForLocationsAsyncTask.execute();
			}
		}
	}

	/**
	 * Performs a request for stores near the given location and updates the
	 * display with results.
	 * 
	 * @param silent
	 *            whether the progress dialog that indicates that a search is
	 *            underway is shown or not.
	 * 
	 * @param userAction
	 *            the action performed by the end user to result in these
	 *            results
	 * @param inputLocation
	 *            the location to look up stores near.
	 * @param includeCstores
	 *            if c-stores should be included in the results
	 * @param fuelOnly
	 *            if only results with fuel pumps should be included
	 */
	public final void findStoresNearLocation(final boolean silent, final UserAction userAction,
		final SimpleLocation inputLocation, final boolean includeCstores, final boolean fuelOnly) {
		// Only one store lookup runs at a time. Cancelling the older one stops it from overwriting
		// StoreLocatorCache.lastResults after the newer request finishes.
		if (findStoresForLocationAsyncTask != null) {
			findStoresForLocationAsyncTask.cancel(true);

		}
		findStoresForLocationAsyncTask = new FindStoresForLocationAsyncTask(activity, silent, userAction, inputLocation,
			includeCstores, fuelOnly);
		findStoresForLocationAsyncTask.execute();
	}

	/**
	 * updates the store list display from a previous request with the same
	 * parameters.
	 */
	public final void updateDisplayWithCachedValues() {
		// With nothing cached, this falls back to a fresh current-location search instead of
		// showing an empty list.
		if (StoreLocatorCache.lastResults != null) {
			updateDisplay(false, StoreLocatorCache.lastResults);
		} else {
			findStoresNearCurrentLocation();
		}
	}

	/**
	 * updates the last request with the same parameters, but with new filters.
	 */
	public final void updateLastRequestWithNewFilters() {
		// This does nothing until a search has produced results. Filtering reuses the last
		// searched location with the current c-store and fuel settings.
		if (StoreLocatorCache.lastResults != null) {
			findStoresNearLocation(false, UserAction.FILTERING, StoreLocatorCache.lastResults.location,
				StoreLocatorCache.includeCstores, StoreLocatorCache.fuelLocationsOnly);
		}
	}

	/**
	 * Dismisses the current progress dialog if it is is showing and nullifies
	 * it.
	 */
	protected final void hideProgress() {
		if (progressDialog != null) {
			// dismiss can throw, for example after the activity's window is gone. The error is
			// only logged.
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				Log.v(getClass().getSimpleName(), "Error dismissing progress dialog", e);
			}
			// The dialog reference is cleared even if dismiss failed, so the next flow creates a
			// new dialog.
			progressDialog = null;
		}
	}
}
