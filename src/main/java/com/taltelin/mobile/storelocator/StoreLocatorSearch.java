package com.taltelin.mobile.storelocator;

import android.content.Context;
import android.os.AsyncTask;

import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.storelocator.domain.TaltelinLocation;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.storelocator.service.StoreLocatorService;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.Collections;
import java.util.List;

/**
 * This class defines the common behavior/actions for store locator searches.
 */
public class StoreLocatorSearch {
	
	/**
	 * Storage of store filters
	 */
	private  String[] storeFilters = null;
	
	/** whether or not to include c-stores in search results */
    private boolean includeCStores = true;
    
    /** 
     * If this is set to true, then only fuel stations
     * are requested in searches.
     */
    private boolean fuelOnly = false;

	/** the application context where the search is being processed */	
	private Context appContext;
	
	/** Limit the number of store results */
    private int maxStoreResults;
    
    /** analytics event info.  Includes relevant analytics data for the event */
	private final AnalyticsEventInfo analyticsEventInfo;
	
	/**
	 * Interface defining the callbacks a host receives while
	 * searches are running and when they finish.
	 * 
	 */
	public interface StoreLocatorWebServiceProcessorHost {
		
		/**
		 * Indicates the search for locations is in progress
		 */
		void searchForLocationInProgress();
		
		/**
		 * Handles an error retrieving store location info from the web service
		 */
		void searchForLocationError();
		
		/**
		 * Handles the results of a request for location info
		 * @param locations the retrieved list of locations
		 */
		void searchForLocationComplete(List<TaltelinLocation> locations);
		
		/**
		 * Indicates the search for stores is in progress
		 */
		void searchForStoreInProgress();
		
		/**
		 * Handles the results of a request for store info
		 * @param stores the retrieved list of stores
		 */
		void searchForStoreComplete(List<TaltelinStore> stores);
	}
	
	/** the host the search result is sent to */
	public StoreLocatorWebServiceProcessorHost host;
	
	/**
     * Constructs the search module for store locators
     * 
     * @param context
     *            the application context
     * @param analyticsEventInfo
     *            The analytics info including the analytics suite.
     */
    public StoreLocatorSearch(Context context,
    		AnalyticsEventInfo analyticsEventInfo) {
    	
    	this.appContext = context;
        this.analyticsEventInfo = analyticsEventInfo;
    }

	/**
	 * This method launches an AsyncTask that loads the locations that match
	 * the given searchText using the configured web service.
	 * 
	 * @param searchText
	 *          and String representation of the character string that the user
	 *          defined by what he wanted to search for. (ex. if the user was
	 *          looking for stores near Columbus, OH and typed that in, the
	 *          searchText wold be "Columbus, OH".
	 * @param bannerStoresOnly - 
	 * 				only search for stores that have the same banner as the next profile
	 *
	 */
	public final void performLocationsSearchAsyncTask(String searchText, 
			boolean bannerStoresOnly) {
	    
	    // Falls back to the banner app suite when no analytics info was given.
	    int analyticsSuite = SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE;
        if (analyticsEventInfo != null) {
            analyticsSuite = analyticsEventInfo.getAnalyticsSuite();
        }
        
        new PerformLocationsSearchAsyncTask(appContext, searchText, 
                bannerStoresOnly, analyticsSuite).execute();
	}
	
	/**
     * This method launches an AsyncTask that loads the stores that match
     * the passed in locations using the configured web service.
     * 
     * @param location
     *            the location to find stores near
     * @param bannerStoresOnly - 
     * 				only search for stores that have the same banner as the next profile
     * @param cStoreFilter
     * 			this tells this particular instantiation of the search whether or not to
     * 			filter out c stores.  Then next search can have it's own setting.
     	*
     */
    public final void performStoreSearchByLocationAsyncTask(SimpleLocation location, 
    		boolean bannerStoresOnly, boolean cStoreFilter) {
        
        // Overwrites the instance setting, so this choice also applies to later searches until
        // changed again.
        this.includeCStores = cStoreFilter;
        
        int analyticsSuite = SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE;
        if (analyticsEventInfo != null) {
            analyticsSuite = analyticsEventInfo.getAnalyticsSuite();
        }
        
        new PerformStoreSearchByLocationAsyncTask(appContext, location, 
                bannerStoresOnly, analyticsSuite)
        		.execute();
    }
	
    /**
     * An AsyncTask to perform the lookup of store locations.
     */
	private class PerformLocationsSearchAsyncTask extends
			AsyncTask<Object, String, List<TaltelinLocation>> {
		// app context of activity
		private final Context context;
		// the search text
		private final String searchText;
		// only search for stores that share the same banner as current profile
		private final boolean bannerStoresOnly;
		// the analytics suite to use for web service calls
		private final int analyticsSuite;

		/**
		 * Constructed on the calling thread; the search text is logged verbosely on creation.
		 */
		public PerformLocationsSearchAsyncTask(Context thisContext,
				String searchText, boolean bannerStoresOnly, 
				final int analyticsSuite) {
		    super();
			this.context = thisContext;
			this.searchText = searchText;
			this.bannerStoresOnly = bannerStoresOnly;
			this.analyticsSuite = analyticsSuite;
			Log.v(PerformLocationsSearchAsyncTask.class.getSimpleName(), 
					this.searchText);
		}

		@Override
		protected void onPreExecute() {
			// host may be unset; each callback is skipped when it is null.
			if (host != null) {
			   host.searchForLocationInProgress();
			}
		}//end onPreExecute

		/**
		 * This method assumes that all the strings are appropriate. It launches
		 * the web service agent to find locations matching the search text for
		 * which the user really might be looking.
		 * 
		 * @param Object
		 *            the task parameters; not used.
		 * @return the list of locations that match the search text for which the
		 *         user is likely to have been searching, or null on error.
		 */ 
		@Override
		protected List<TaltelinLocation> doInBackground( Object ... Object ) {
			List<TaltelinLocation> result = null;
			try {
			     // An ApplicationException leaves result null, which onPostExecute reports as an
			     // error.
			     result = StoreLocatorService.searchForLocations(context, searchText, analyticsSuite);
			
			} catch (ApplicationException appSpecificException) {
				// Show the exception message to the user.
				this.publishProgress(appSpecificException.getMessage());
			}
			return result;
		}// end doInBackground

		/**
		 * Overridden to display a message to the user.
		 * 
		 * @param values
		 *            the values to display to the user.
		 * 
		 */
		@Override
		protected void onProgressUpdate(String... values) {
			// Only the first value is shown; both tasks publish exactly one message per failure.
			GUIUtil.displayMessage(this.context, values[0]);
		}// end onProgressUpdate

		
		
		/**
		 * Reports an error to the host if the result was null,
		 * otherwise passes the result to the host.
		 * 
		 * @param result
		 *            the list of locations that match the search text for which
		 *            the user is likely to have been searching.
		 */
		@Override
		protected void onPostExecute(List<TaltelinLocation> result) {
		     if (host != null) {
		         // Null means the service call failed; an empty list is still a completed search.
		         if (result != null) {
		             host.searchForLocationComplete(result);
		         } else {
		             host.searchForLocationError();
		         }
		     }
		}// end onPostExecute
	}// end PerformLocationsSearchAsyncTask

 
	/**
	 * The AsyncTask that allows us to query the webservice for stores near
	 * the given location.
	 */
	private final class PerformStoreSearchByLocationAsyncTask extends
			AsyncTask<Object, String, List<TaltelinStore>> {

		/** Applications context */
		private final Context context;
		/** the geographical location that is defined by its latitude and longitude */
		private final SimpleLocation location;

		/** only search for stores which have the same banner as the current profile */
		private final boolean bannerStoresOnly;
	
		/** the analytics event suite */
		private final int analyticsSuite;
		
		/** Constructor */
		public PerformStoreSearchByLocationAsyncTask(
				Context context,
				SimpleLocation location,
				final boolean bannerStoresOnly,
				final int analyticsSuite) {
			super();
			this.context = context;
			this.location = location;
			this.bannerStoresOnly = bannerStoresOnly;
			this.analyticsSuite = analyticsSuite;
		}

		/**
		 * Performs the resulting web service call in a new thread
		 * 
		 * @return all the stores in the area near the location passed in at the
		 *         constructor.
		 */
		@Override
		protected final List<TaltelinStore> doInBackground(Object... paramz) {
			// includeCStores, maxStoreResults, storeFilters and fuelOnly are read from the outer
			// instance when this runs, not when the task was created, so a change made in between
			// affects the search.
			return loadStores();
		}

		/**
		 * Sets up the search progress
		 */
		@Override
		protected final void onPreExecute() {
			if (host != null) {
				host.searchForStoreInProgress();
			}
		}

		/**
		 * Performs the loading of stores near the given location.
		 * 
		 * @return the found stores, or an empty list on error
		 */
		private List<TaltelinStore> loadStores() {
			// Starts as an empty list so a failure yields an empty result, never null;
			// onPostExecute relies on this when calling size().
			List<TaltelinStore> storeList = Collections.emptyList();
			try {
				// The banner-only search takes no store filters and no fuel-only flag.
				if (bannerStoresOnly) {
					storeList = StoreLocatorService
							.findBannerStoresNearLocation(
									context, location, 
									includeCStores, maxStoreResults, analyticsSuite);
				} else {
					storeList = StoreLocatorService
							.findStoresNearLocation(
									context, location, storeFilters,
									includeCStores, fuelOnly, maxStoreResults, 
									analyticsSuite);
				}

			} catch (ApplicationException networkException) {
				// On failure the error message is shown but the host still receives the empty list
				// through searchForStoreComplete, not an error callback.
				publishProgress(networkException.getMessage());
			}
			return storeList;
		}

		/**
		 * Passes the found stores to the host.
		 * 
		 */
		@Override
		protected final void onPostExecute(List<TaltelinStore> result) {
			Log.d("StoreLocatorWebServiceProcessor,PreformStoreSearchByLocationAsyncTask", "Results count "
					+ String.valueOf(result.size()));
			if (host != null) {
				host.searchForStoreComplete(result);
			}
		}
	}

	/**
	 * @return the storeFilters
	 */
    public String[] getStoreFilters() {
		return storeFilters;
	}

	/**
	 * @param theStoreFilters the storeFilters to set
	 */
	public void setStoreFilters(String[] theStoreFilters) {
		this.storeFilters = theStoreFilters;
	}

    /**
     * Set the filter for the store search so that a user
     * can filter based on type of store ( ex: show all stores including  c-stores )
     * 
     * @param includeCStores
     *          " true " includes c-stores in the results, " false " excludes them.
     */
    public void setIncludeCStores (final boolean includeCStores) {
        this.includeCStores = includeCStores;
    }
    
    /**
     * Get whether or not c-stores are desired in location search results
     * (currently, this defaults to true)
     * @return " true " includes c-stores in the results, " false " excludes them.
     */
    public boolean isIncludeCStores () {
        return this.includeCStores;
    }

    /**
     * Sets the maximum number of store results to show
     * 
     * @param nbrOfResults
     *          the number of retrieved results to show
     */
    public void setMaxStoreResults(int nbrOfResults) {
    	// Defaults to 0 when never set; this value is passed to the service as is.
    	maxStoreResults = nbrOfResults;
    }
    
    /**
     * Gets the number of store results to show
     * 
     * @return the number of retrieved results to show
     */
    public int getMaxStoreResults() {
        return maxStoreResults;
    }

    /**
     * Retrieve the flag indicating whether this search is 
     * only looking for fuel stations.
     * @return 	true if only looking for fuel stations, 
     * 			false if including other stores too
     */
    public boolean isFuelOnly() {
        return this.fuelOnly;
    }

    /**
     * Set the flag indicating whether this search is 
     * only looking for fuel stations.
     * 
     * @param isFuelOnly
     * 			set to true if you who only want fuel centers 
     *          returned from the search.
     */
    public void setFuelOnly(final boolean isFuelOnly) {
        this.fuelOnly = isFuelOnly;
    }

}
