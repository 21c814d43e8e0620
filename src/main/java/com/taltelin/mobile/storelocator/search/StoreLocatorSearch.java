package com.taltelin.mobile.storelocator.search;

import android.os.AsyncTask;

import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Processes the request from and sends the results to the StoreLocatorWebServiceProcessorHost (a
 * UI activity) set in the public {@link #host} field.
 */
public class StoreLocatorSearch {
    // Tag for logging
    private static final String LOG_TAG = "StoreLocatorWebServiceProcessor";
    /* for analytics */
    private int analyticsSuite;
    // UI that requested the store info
    public StoreLocatorWebServiceProcessorHost host;
    private TaltelinContext taltelinContext;
    /**
     * Null means no filtering; doInBackground turns it into an empty set rather than passing null
     * to the service.
     */
    private String[] storeFilters = null;
    /**
     * Zero until setMaxStoreResults is called, and passed to the service as is.
     */
    private int maxStoreResults;

    /**
     * Constructor for a StoreLocatorSearch object.
     *
     * @param taltelinContext The application context.
     * @param eventInfo     Analytics info, may be null.
     */
    public StoreLocatorSearch(TaltelinContext taltelinContext, AnalyticsEventInfo eventInfo) {
        this.taltelinContext = taltelinContext;
        // Zero is used when no analytics info is given.
        analyticsSuite = 0;
        if (eventInfo != null) {
            analyticsSuite = eventInfo.getAnalyticsConfig();
        }
    }

    /**
     * Calls the locations search.
     *
     * @param query The query for the UI request.
     */
    public void performLocationsSearchAsyncTask(String query) {
        // Each call starts a new task; results from overlapping searches can reach the host in any
        // order.
        new PerformLocationsSearchAsyncTask(query).execute();
    }

    /**
     * Calls asynchronous search for stores.
     *
     * @param location            The location for which to search.
     * @param filterBoolean       not used by the search
     * @param includeOnlineStores passed on to the store lookup
     */
    public void performStoreSearchByLocationAsyncTask(Location location, boolean filterBoolean, boolean includeOnlineStores) {
        new PerformStoreSearchByLocationAsyncTask(location, filterBoolean, includeOnlineStores).execute();
    }

    /**
     * Sets store filters (to eliminate store with criteria that is not wanted such as 24 hours).
     *
     * @param storeFilters The filters to set.
     */
    public void setStoreFilters(String[] storeFilters) {
        if (storeFilters != null) {
            // Cloned so later changes to the caller's array do not alter the filters an in-flight
            // or future search reads.
            this.storeFilters = storeFilters.clone();
        } else {
            this.storeFilters = null;
        }
    }

    public void setMaxStoreResults(int maxResults) {
        this.maxStoreResults = maxResults;
    }

    /**
     * Runs the nearby-store lookup off the main thread and reports to host, which is read at
     * callback time and may be null.
     */
    private class PerformStoreSearchByLocationAsyncTask extends AsyncTask<Void, String, List<TaltelinStore>> {
        private final Location location;
        private final boolean includeOnlineStores;

        /**
         * The filter flag is accepted but not stored, so it has no effect on the search.
         */
        public PerformStoreSearchByLocationAsyncTask(Location location, boolean filter, boolean includeOnlineStores) {
            this.location = location;
            this.includeOnlineStores = includeOnlineStores;
        }

        @Override
        protected void onPreExecute() {
            if (host != null) {
                host.searchForStoreInProgress();
            }
        }

        @Override
        protected List<TaltelinStore> doInBackground(Void... params) {

            // Starts empty so a failed lookup still hands the host a list, never null, and the
            // size log below cannot throw.
            List<TaltelinStore> taltelinStoreList = Collections.emptyList();
            try {
                // Convert the array of store filter strings to a set.
                Set<String> storeFilterSet;
                if (storeFilters != null) {
                    storeFilterSet = new HashSet<>(Arrays.asList(storeFilters));
                } else {
                    storeFilterSet = Collections.emptySet();
                }

                // Call the store locator service.
                taltelinStoreList =
                        StoreLocatorWebServiceAdapter.getInstance()
                                .findStoresNearLocation(taltelinContext, location, storeFilterSet, false, includeOnlineStores, false,
                                        maxStoreResults, analyticsSuite);

            } catch (ApplicationException e) {
                // Notify the user of the error; the host still receives an empty result.
                publishProgress(e.getMessage());
            }
            return taltelinStoreList;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            String message = progress[0];
            GUIUtil.displayMessage(taltelinContext
                    .getApplicationContext(), message);
        }

        @Override
        protected void onPostExecute(List<TaltelinStore> result) {
            Log.d(LOG_TAG + ",PreformStoreSearchByLocationAsyncTask", "Results count " + String.valueOf(result
                    .size()));
            if (host != null) {
                host.searchForStoreComplete(result);
            }
        }

    } // end class PerformStoreSearchByLocationAsyncTask

    /**
     * Looks up addresses that match free text; a null result signals an error to the host.
     */
    private class PerformLocationsSearchAsyncTask extends AsyncTask<Void, String, List<SimilarAddress>> {
        private final String searchText;

        public PerformLocationsSearchAsyncTask(String query) {
            searchText = query;
            Log.v(PerformLocationsSearchAsyncTask.class.getSimpleName(), searchText);
        }

        @Override
        protected void onPreExecute() {
            if (host != null) {
                host.searchForLocationInProgress();
            }

        }

        @Override
        protected List<SimilarAddress> doInBackground(Void... params) {
            List<SimilarAddress> similarAddresses;
            try {
                similarAddresses =
                        StoreLocatorWebServiceAdapter.getInstance()
                                .searchForLocations(taltelinContext, searchText, analyticsSuite);
            } catch (ApplicationException e) {
                // Null marks failure so onPostExecute can tell an error from an empty match list.
                similarAddresses = null;
                // Notify the user of any errors.
                publishProgress(e.getMessage());
            }

            return similarAddresses;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Only the first progress value is shown; doInBackground publishes a single message
            // per failure.
            String message = progress[0];
            GUIUtil.displayMessage(taltelinContext
                    .getApplicationContext(), message);
        }

        @Override
        protected void onPostExecute(List<SimilarAddress> result) {
            if (host != null) {
                if (result != null) {
                    host.searchForLocationComplete(result);
                } else {
                    host.searchForLocationError();
                }
            }
        }

    } // end class PerformLocationsSearchAsyncTask

    /**
     * Interface for returning data to the UI.
     */
    public interface StoreLocatorWebServiceProcessorHost {
        /**
         * Called before searching for locations.
         */
        void searchForLocationInProgress();

        /**
         * Called after the query completes and gives us the possible locations.
         *
         * @param result A list of SimilarAddresses.
         */
        void searchForLocationComplete(List<SimilarAddress> result);

        /**
         * Called if the location search throws an error.
         */
        void searchForLocationError();

        /**
         * Called before a store search.
         */
        void searchForStoreInProgress();

        /**
         * Called after the query completes and gives us the stores.
         *
         * @param result The list of stores.
         */
        void searchForStoreComplete(List<TaltelinStore> result);
    }
}
