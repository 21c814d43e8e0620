package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.coupons.ErrorToast;
import com.taltelin.mobile.storelocator.domain.TaltelinLocation;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.storelocator.service.StoreLocatorService;
import com.taltelin.mobile.storelocator.service.StoreLocatorService.LocationClient;
import com.taltelin.mobile.util.app.AndroidUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GUIUtil;

import java.util.Date;
import java.util.List;

/**
 * Bridges a screen to StoreLocatorService. Subclasses render results in updateDisplay, while this
 * class runs the location lookup and the searches off the UI thread and keeps the most recent
 * results.
 */
public abstract class StoreLocatorActivityServiceAdapter {
    
    /**
     * Tells a new search (CURRENT_LOCATION, SEARCH) apart from a re-run of an earlier search with
     * changed filters (FILTERING).
     */
    public static enum UserAction {
        //@formatter:off
        CURRENT_LOCATION {@Override public boolean isRefinedRequest() {return false;}}, 
        SEARCH           {@Override public boolean isRefinedRequest() {return false;}},
        FILTERING        {@Override public boolean isRefinedRequest() {return true;}}
        //@formatter:on
        ;
        
        public abstract boolean isRefinedRequest();
    }
    
    /**
     * Snapshot of one completed store search. createdAt is set when the object is built, which is
     * after the stores have been returned.
     */
    public static class StoreLocatorResults {
        public final Date createdAt = new Date();
        public final UserAction userAction;
        public final SimpleLocation location;
        public final List<TaltelinStore> stores;
        public final boolean resultsFiltered;
        
        public StoreLocatorResults(UserAction userAction, SimpleLocation location, List<TaltelinStore> stores,
                boolean resultsFiltered) {
            this.userAction = userAction;
            this.location = location;
            this.stores = stores;
            this.resultsFiltered = resultsFiltered;
        }
    }
    
    /**
     * Static, so the last results outlive this adapter and are shared by every adapter instance.
     * Only clearStoreCache or a finished store search replaces it.
     */
    private static StoreLocatorResults lastResults = null;
    
    private final Activity activity;
    private ProgressDialog progressDialog;
    
    public StoreLocatorActivityServiceAdapter(Activity activity) {
        this.activity = activity;
    }
    
    public static void clearStoreCache() {
        lastResults = null;
    }
    
    /**
     * Shows the kept results if there are any; otherwise it starts a fresh current-location
     * search.
     */
    public void updateDisplayWithCachedValues() {
        if (lastResults != null) {
            updateDisplay(lastResults);
        } else {
            findStoresNearCurrentLocation();
        }
    }
    
    public void findStoresNearCurrentLocation() {
        // Clears the stored query so a current-location search is not mistaken for a text search.
        StoreLocatorService.currentSearchString = null;
        
        LocationClient client = new LocationClient() {
            @Override
            public Context getContext() {
                return activity;
            }
            
            @Override
            public void handleStartingSearchForCurrentLocation() {
                showProgress(R.string.store_locator_finding_current_location, new OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        handleCancelSearchForCurrentLocation();
                    }
                });
            }
            
            @Override
            public void handleCurrentLocationFound(SimpleLocation location) {
                findStoresNearLocation(UserAction.CURRENT_LOCATION, location);
            }
            
            @Override
            public void handleCancelSearchForCurrentLocation() {
                // Cancelling both stops the location lookup and dismisses the dialog. Cancelling
                // the dialog with the back button routes here through the listener.
                StoreLocatorService.cancelFindOfCurrentLocation(this);
                hideProgress();
            }
        };
        
        StoreLocatorService.findCurrentLocation(client);
    }
    
    
    public void findStoresNearSearchQuery(String endUserEnteredQueryString) {
        // Stores the raw query as typed, not the scrubbed form. It is kept even when validation
        // rejects it.
        StoreLocatorService.currentSearchString = endUserEnteredQueryString;
        
        String scrubbedQueryString = scrubSearchString(endUserEnteredQueryString);
        
        // An input made only of dropped characters or spaces scrubs to "". It is rejected here,
        // with an error toast, before any network call.
        if (validateSearchQuery(scrubbedQueryString)) {
            // The raw string is passed on, and the task's constructor scrubs it a second time.
            // Scrubbing again leaves the result unchanged, because the first pass already removed
            // every character it drops.
            new SearchForLocationsAsyncTask(endUserEnteredQueryString).execute();
        }
    }

    /**
     * Find stores near the given SimpleLocation and show the results to the user.
     * 
     * @param userAction the action that initiated this search. Use {@link UserAction#CURRENT_LOCATION}
     *      or {@link UserAction#SEARCH} to start a new search, or use {@link UserAction#FILTERING} to 
     *      change a filter on an existing search.
     * @param location the location to search for
     */
    public void findStoresNearLocation(final UserAction userAction, SimpleLocation location) {
        // Captures StoreLocatorService.storeFilterCriteria at this moment, so filter changes made
        // while the task runs do not affect it.
        new FindStoresForLocationAsyncTask(userAction, location).execute();
    }
    
    public abstract void updateDisplay(StoreLocatorResults results);

    /**
     * Repeats the last search at the same location using the current filters. It does nothing if
     * no search has finished yet.
     */
    public void updateLastRequestWithNewFilters() {
        if (lastResults != null) {
            findStoresNearLocation(UserAction.FILTERING, lastResults.location);
        }
    }
    
    private boolean validateSearchQuery(String query) {
        boolean valid = false;
        if (query != null && query.length() != 0) {
            valid = true;
        } else {
            ErrorToast.displayError(activity, R.string.store_locator_no_search_value_entered_text);
        }
        return valid;
    }
    
    
    /**
     * Example: " A&B/C? " becomes "A and BC". An input that is null or empty yields "", never
     * null.
     */
    protected static String scrubSearchString(String stringToScrub) {
        String stringToReturn = "";
        
        if (stringToScrub != null && stringToScrub.length() != 0) {
            // Trim the string, replace '&' with " and " and drop the characters / : < > ?
            stringToScrub = stringToScrub.trim();
            
            for (int i = 0; i < stringToScrub.length(); i++) {
                char characterToCheck = stringToScrub.charAt(i);
                switch (characterToCheck) {
                    case '&':
                        stringToReturn += " and ";
                        break;
                    case '/':
                    case ':':
                    case '<':
                    case '>':
                    case '?':
                        break;
                    default:
                        stringToReturn += characterToCheck;
                        break;
                }
            }
        }
        
        return (stringToReturn);
    }
    
    public void displayStoreDetails(TaltelinStore store) {
        // The details screen reads the selected store from this static field instead of receiving
        // it in the Intent.
        StoreLocatorService.storeCurrentlyBeingprocessed = store;
        Intent intent = new Intent(activity, ShowStoreDetailsActivity.class);
        activity.startActivity(intent);
    }
    
    /**
     * Reuses the existing dialog when there is one. This way, moving from the location lookup to
     * the store search swaps the message and the cancel listener on the same dialog instead of
     * stacking dialogs.
     */
    private void showProgress(int messageId, OnCancelListener cancelListener) {
        if (progressDialog == null) {
            progressDialog = GUIUtil.createAndStartIndeterminateProgressDialog(activity, messageId, cancelListener);
        } else {
            String message = activity.getString(messageId);
            progressDialog.setMessage(message);
            progressDialog.setOnCancelListener(cancelListener);
            progressDialog.show();
        }
    }
    
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Set to null so the next showProgress builds a new dialog instead of reshowing this
            // dismissed one.
            progressDialog = null;
        }
    }
    
    private class SearchForLocationsAsyncTask extends AsyncTask<Void, String, List<TaltelinLocation>> {
        private final String searchText;
        
        public SearchForLocationsAsyncTask(String searchText) {
            this.searchText = scrubSearchString(searchText);
        }
        
        @Override
        protected void onPreExecute() {
           showProgress(R.string.store_locator_seraching_for_locations_text, null);
        }
        
        @Override
        protected List<TaltelinLocation> doInBackground(Void... params) {
            List<TaltelinLocation> result;
            try {
                result = StoreLocatorService.searchForLocations(activity, searchText);
            } catch (ApplicationException ex) {
                // Errors are sent to the UI thread through progress updates, because a toast
                // cannot be shown from doInBackground. The null result then makes onPostExecute
                // skip everything else.
                publishProgress(ex.getMessage());
                result = null;
            }
            
            return result;
        }
        
        @Override
        protected void onProgressUpdate(String... strings) {
             
            String errorMessage = strings[0];
            ErrorToast.displayError(activity, errorMessage);
        }
        
        @Override
        protected void onPostExecute(List<TaltelinLocation> results) {
            hideProgress();
            // A single match goes straight to a store search. Several matches make the user choose
            // one first.
            if (results != null) {
                if (results.isEmpty()) {
                    String errorMessage = activity.getString(R.string.store_locator_no_search_results_found_text);
                    ErrorToast.displayError(activity, errorMessage);
                } else if (results.size() == 1) {
                    TaltelinLocation location = results.get(0);
                    findStoresNearLocation(UserAction.SEARCH, location.location);
                } else {
                    handleMultipleOptions(results);
                }
            }
        }
        
        private void handleMultipleOptions(final List<TaltelinLocation> locations) {
            //get the inflater.
            LayoutInflater inflater = AndroidUtil.getLayoutInflater(activity);
            
            //inflate the search results layout.
            ViewGroup root = (ViewGroup) activity.findViewById(R.id.store_locator_search_results_layout_root);
            // The layout is attached to the root view found in the activity, if one is there, and
            // is also used as the dialog's view.
            View layout = inflater.inflate(R.layout.store_locator_search_results, root);
            
            //build a new alert dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            
            //set the inflated layout as the dialog view
            builder.setView(layout);
            
            String[] searchResultsToDisplay = createDialogOptions(locations);
            
            //set the specific items to display on the dialog.
            builder.setTitle(R.string.store_locator_search_choose_location_text);
            // The index the user picks matches the list index, because createDialogOptions keeps
            // the order of the list.
            builder.setItems(searchResultsToDisplay, new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int itemSelected) {
                    TaltelinLocation location = locations.get(itemSelected);
                    findStoresNearLocation(UserAction.SEARCH, location.location);
                }
            });
            
            AlertDialog alertDialog = builder.create();
            alertDialog.setOwnerActivity(activity);
            alertDialog.show();
        }
        
        private String[] createDialogOptions(List<TaltelinLocation> locations) {
            String[] searchResultsToDisplay = new String[locations.size()];
            
            // populate the options on the dialog.
            for (int i = 0; i < locations.size(); i++) {
                searchResultsToDisplay[i] = locations.get(i).name;
            }
            return searchResultsToDisplay;
        }
    }

    private class FindStoresForLocationAsyncTask extends AsyncTask<Void, String, List<TaltelinStore>> {
        
        private final UserAction userAction;
        private final SimpleLocation location;
        private final String[] filters;
        
        public FindStoresForLocationAsyncTask(UserAction userAction, SimpleLocation location) {
            this.userAction = userAction;
            this.location = location;
            this.filters = StoreLocatorService.storeFilterCriteria;
        }
        
        @Override
        protected void onPreExecute() {
            showProgress(R.string.store_locator_loading_stores_text, null);
        }
        
        @Override
        protected List<TaltelinStore> doInBackground(Void... params) {
            List<TaltelinStore> result;
            try {
                result = StoreLocatorService.findStoresNearLocation(activity, location, filters);
            } catch (ApplicationException ex) {
                publishProgress(ex.getMessage());
                result = null;
            }
            
            return result;
        }
        
        @Override
        protected void onProgressUpdate(String... strings) {
             
            String errorMessage = strings[0];
            ErrorToast.displayError(activity, errorMessage);
        }
        
        @Override
        protected void onPostExecute(List<TaltelinStore> stores) {
            hideProgress();
            if (stores != null) {
                // An empty list still replaces lastResults and refreshes the display, so old
                // stores do not stay on screen. A failure, which returns null, leaves the earlier
                // results as they were.
                if(stores.isEmpty()) {
                    // No stores found warning
                    ErrorToast.displayError(activity, R.string.store_locator_no_stores_found);
                }
                lastResults = new StoreLocatorResults(userAction, location, stores, usingFilters());
                updateDisplay(lastResults);
            }
        }
        
        private boolean usingFilters() {
            // Null and an empty array both count as "no filters".
            return filters != null && filters.length > 0;
        }
    }
}
