package com.taltelin.mobile.components;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.storelocator.StoreLocatorComponentEvent;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.SimilarAddress;
import com.taltelin.mobile.storelocator.StoreLocatorCurrentLocationClient;
import com.taltelin.mobile.storelocator.StoreLocatorLayoutListener;
import com.taltelin.mobile.storelocator.list.StoreLocatorListAdapter;
import com.taltelin.mobile.storelocator.search.StoreLocatorSearch;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * This view encapsulates the logic needed to search and display store information to the caller.
 */
public class StoreLocatorLayout extends FrameLayout
        implements StoreLocatorSearch.StoreLocatorWebServiceProcessorHost,
        StoreLocatorCurrentLocationClient.StoreLocatorCurrentLocationClientHost, TaltelinContextProvider {

    private static final String LOG_TAG = "StoreLocatorLayout";

    /**
     * The layout to use for an item in the store list based on the purpose.
     */
    private static final int[] layouts = {R.layout.store_locator_store_details_container,
            R.layout.store_locator_map_popup_container, R.layout.store_locator_list_view_row_container_w_addr,
            R.layout.store_locator_list_view_row_container_w_hours};

    /** The id of the layout to use for the items in the list of stores */
    private int listViewRowLayoutId;

    /** The max number of stores to return from a store list search */
    private int maxStoreResults;

    /** Criteria used to filter the stores by certain attributes */
    private String[] storeFilterCriteria = null;

    /** Flag indicating whether or not this view should be limited to stores that have a banner */
    private boolean bannerStoresOnly;

    /** Flag indicating whether to include cstores */
    private boolean includeCStores = false;

    /** Flag indicating whether to include "unknown" banner store */
    private boolean includeUnknown = true;

    /**
     * Set once a location search has reported progress; after that, startLocationSearch no longer
     * triggers a current-location lookup. It is never reset, so the automatic lookup runs at most
     * once per view.
     */
    private boolean didAttemptCurrentLocationSearch;

    /** Progress dialog */
    private ProgressDialog progressDialog;

    /** Delegate object implementing the {@link StoreLocatorLayoutListener} interface */
    private StoreLocatorLayoutListener storeLocatorLayoutListener;

    /** The analytics context to use if reporting analytics */
    private AnalyticsEventInfo analyticsEventInfo;

    /** Service instance used for retrieving store list data */
    private StoreLocatorSearch storeWebServiceProcessor;

    /** Last selected store */
    private TaltelinStore selectedStore;

    /** Client used for resolving the device's current location */
    private StoreLocatorCurrentLocationClient locationClient;

    private EditText searchField;

    private ListView storesListView;

    /**
     * Backs item clicks by position, so it has to be the same list last handed to the adapter.
     * processStoreListResults assigns it only when stores remain after filtering.
     */
    private List<TaltelinStore> storesList;

    public StoreLocatorLayout(Context context) {
        super(context);
        initLayout();
    }

    public StoreLocatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        getAttributes(context, attrs);
        initLayout();
    }

    /**
     * Inflates the layout. If not in edit mode, adds it to this view and wires up the search controls.
     */
    private void initLayout() {
        // Inflated without attaching so that in the layout editor nothing is added and no
        // listeners are wired. Because of that, searchField and storesListView stay null in edit
        // mode.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_locator_component, this, false);
        if (!isInEditMode()) {
            addView(view);
            wireUpSearchControls(view);
        }
    }

    public void setBannerStoreFilter(boolean bannerStoresOnly) {
        this.bannerStoresOnly = bannerStoresOnly;
    }

    public void setIncludeCStore(boolean includeCStores) {
        this.includeCStores = includeCStores;
    }

    public void setIncludeUnknown(boolean includeUnknown) {
        this.includeUnknown = includeUnknown;
    }

    /**
     * Retrieves the XML attribute values of the component.
     * 
     * @param context
     *            The context of the Activity
     * @param attrs
     *            XML attribute values interested for the component
     */
    private void getAttributes(Context context, AttributeSet attrs) {
        // Attribute indexes 0, 1 and 2 are read as max results, layout choice and filter criteria,
        // so they have to follow the order of the StoreLocatorLayout styleable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StoreLocatorLayout);

        // Get the store filter criteria defined for this component, these methods will default to a
        // null value if nothing was defined for the component
        String storeFilterCriteria = a.getString(2);
        if (storeFilterCriteria != null) {
            // A comma-separated value becomes one filter per entry with no trimming, so "a, b"
            // yields "a" and " b".
            this.storeFilterCriteria = storeFilterCriteria.split(",");
        }

        // Get the presentational layout to use
        int storeLayoutValue = a.getInt(1, 0);
        // The value indexes the layouts table directly, so anything outside 0..3 throws
        // ArrayIndexOutOfBoundsException while the view is being constructed. When the attribute
        // is absent it falls back to 0, the store details container.
        this.listViewRowLayoutId = StoreLocatorLayout.layouts[storeLayoutValue];

        // Get the max number of store results defined for this component
        this.maxStoreResults = a.getInt(0, 0);

        a.recycle();
    }

    /**
     * Starts the location search with the current location
     */
    public void startLocationSearch() {
        // searchForLocationInProgress sets this flag, so this check stops a repeat automatic
        // lookup once any location search has started.
        if (!didAttemptCurrentLocationSearch) {
            resolveCurrentLocationAndSearchForStores();
        }
    }

    /**
     * Sets the delegate which will receive the store selected event.
     * 
     * @param storeLocatorLayoutListener
     *            The instance of the object implementing the {@link StoreLocatorLayoutListener} interface
     */
    public void setStoreSelectedEventListener(StoreLocatorLayoutListener storeLocatorLayoutListener) {
        this.storeLocatorLayoutListener = storeLocatorLayoutListener;
    }

    /**
     * Attempts to resolve the device's estimated location into a latitude/longitude coordinate pair. This may take
     * several seconds to complete. Upon completion, a store search is performed with the location that was
     * determined. No strong guarantee that the location found will reliably represent the user's true location.
     * 
     */
    private void resolveCurrentLocationAndSearchForStores() {
        getLocationClient().findCurrentLocation();
    }

    /**
     * Performs a store search using the latitude and longitude from the specified location.
     * 
     * @param location
     *            the location to search stores around
     */
    private void searchForLatLongLocationWithLocation(Location location) {
        // Shows the current-location text in the field. The focus listener clears that text, and
        // searchForLocation treats a typed match as a request for the device location.
        searchField.setText(getContext().getResources().getString(R.string.current_location));
        searchField.setSelection(searchField.getText().length());
        searchField.setSelected(false);
        com.taltelin.mobile.store.model.Location currentLocation = new com.taltelin.mobile.store.model.Location(
                location.getLatitude(), location.getLongitude());
        getStoreWebServiceProcessor().performStoreSearchByLocationAsyncTask(currentLocation, bannerStoresOnly,
                includeCStores);
    }

    /**
     * Evaluates the response from the search location service call and determines if it is worth continuing or not
     * based on the validity of the search results.
     * 
     * @param locations
     *            The list of locations found for the search value
     */
    private void processSearchResults(List<SimilarAddress> locations) {
        if (locations.size() > 0) {
            searchForStoreByLatLongLocation(locations);
        } else {
            // no results found for the search location
            displayLocationNotFoundAlert();
        }
    }

    /**
     * Uses the provided list of locations to perform a store search. If there are multiple locations in the list to use
     * to search against, we will need to prompt the user to choose the location they want to search off of first.
     * 
     * @param locations
     *            The list of locations found for the search value
     */
    private void searchForStoreByLatLongLocation(List<SimilarAddress> locations) {
        // if there are multiple locations found for the search text, prompt the
        // user for which one to use the search for the store list
        if (locations.size() > 1) {
            displayLocationChoicesToUser(locations);
        }
        // a single location was found, which may lack descriptive information other than "United States"
        else {
            SimilarAddress location = locations.get(0);
            // Alert user that we could not find anything for their search
            if (location.getName().equalsIgnoreCase("United States")) {
                displayLocationNotFoundAlert();
            } else {
                com.taltelin.mobile.store.model.Location loc = new com.taltelin.mobile.store.model.Location(location
                        .getLocation().getLatitude(), location.getLocation().getLongitude());
                getStoreWebServiceProcessor()
                        .performStoreSearchByLocationAsyncTask(loc, bannerStoresOnly, includeCStores);
            }
        }
    }

    /**
     * Displays an alert to the user that the retrieval of longitude/latitude points was NOT able to be determined for
     * the location the user entered.
     */
    private void displayLocationNotFoundAlert() {
        final Context context = getContext();
        new AlertDialog.Builder(context).setMessage(R.string.store_locator_no_long_lat_found)
                .setTitle(R.string.store_locator_no_long_lat_found_title).setCancelable(true)
                .setNegativeButton(R.string.common_ok, null).create().show();
    }

    /**
     * Displays the list of locations to the user, then allows the user to choose which the store search should be
     * performed against.
     * 
     * @param locations
     *            The list of locations to search against for the stores
     */
    private void displayLocationChoicesToUser(List<SimilarAddress> locations) {
        AlertDialog.Builder dialog = buildAlertDialogForMultipleLocation(locations);
        dialog.create().show();
    }

    /**
     * Handles the result of the operation that retrieves the list of stores from the web service call. Will display a
     * message to the user in the event that no stores remain.
     * 
     * @param stores
     *            the stores that could have been returned from the web method call
     * @param performedSearch
     * 	    whether a location search has been performed (ie: not based on predefined store list)
     */
    private void processStoreListResults(List<TaltelinStore> stores, boolean performedSearch) {
        if (analyticsEventInfo != null && performedSearch) {
            // Reported before the unknown-banner filter runs, so the count reflects the raw result
            // size. Predefined lists (performedSearch false) are never reported.
            new StoreLocatorComponentEvent(analyticsEventInfo, "geolocation", stores.size())
                    .post();
        }

        // If not includeUnknown, remove any stores of unknown banner
        if (!includeUnknown) {
            // Removing in place and stepping i back re-checks the element that shifts into the
            // removed slot. For example, with [U, U, K], both U entries are removed. The caller's
            // list is modified.
            for (int i = 0; i < stores.size(); i++) {
                if (stores.get(i).getBannerKey().equals(Banners.UNKNOWN.getBannerKey())) {
                    stores.remove(i);
                    i--;
                }
            }
        }

        if (stores.size() > 0) {
            this.storesList = stores;
            updateListViewWithData(stores);
        } else {
            // No stores left clears nothing: the previous list and adapter stay on screen.
            GUIUtil.displayMessage(getContext(), R.string.store_locator_no_stores_found);
        }
    }

    /**
     * Builds an {@link AlertDialog.Builder} using the provided location list. This option is used to avoid searching
     * for store lists based on ambiguous location results.
     * 
     * @param locations
     *            The list of locations to display in the dialog
     * @return A newly created {@link AlertDialog.Builder} that the caller must create and show the dialog from.
     */
    private AlertDialog.Builder buildAlertDialogForMultipleLocation(final List<SimilarAddress> locations) {
        final Context context = getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String[] locationArray = createDialogOptions(locations);

        builder.setTitle(R.string.store_locator_search_choose_location_text);
        builder.setItems(locationArray, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes the array built from this same list, so positions line up one to
                // one.
                SimilarAddress location = locations.get(which);
                com.taltelin.mobile.store.model.Location loc = new com.taltelin.mobile.store.model.Location(location
                        .getLocation().getLatitude(), location.getLocation().getLongitude());
                getStoreWebServiceProcessor().performStoreSearchByLocationAsyncTask(loc, bannerStoresOnly,
                        includeCStores);

            }
        });

        return builder;
    }

    /**
     * Creates an array of strings based on the provided list of locations.
     * 
     * @param locations
     *            A list of {@link SimilarAddress}
     * @return A string array containing the names of each location.
     */
    private String[] createDialogOptions(final List<SimilarAddress> locations) {
        // The array order matches the list order, and the click handler depends on that.
        String[] result = new String[locations.size()];
        for (int x = 0; x < locations.size(); x++) {

            result[x] = locations.get(x).getName();
        }
        return result;
    }

    /**
     * Cancels the current location search if the search is in progress.
     */
    public void handleCancelSearchForCurrentLocation() {
        // The dialog is dismissed before the client is told to cancel. This method is also the
        // progress dialog's own cancel listener.
        this.hideProgress();
        getLocationClient().handleCancelSearchForCurrentLocation();
    }

    /**
     * Handles a location (lat/long) service failure.
     * 
     * @param messageResId
     *            resource id containing the description of the error that can be displayed to the user in an alert
     */
    @Override
    public void handleLocationSearchError(int messageResId) {
        this.hideProgress();

        // A resource id of 0 means the error is not shown to the user; only the dialog is hidden.
        if (messageResId != 0) {
            GUIUtil.displayMessage(this.getContext(), messageResId);
        }
    }

    /**
     * Updates the store list view with the provided store data.
     * 
     * @param storesList
     *            A <code>List</code> of {@link TaltelinStore}s that were retrieved from the web service
     */
    @SuppressWarnings("unchecked")
    public void updateListViewWithData(List<TaltelinStore> storesList) {
        StoreLocatorListAdapter storeListAdapter = new StoreLocatorListAdapter(getContext(), this.listViewRowLayoutId,
                storesList, analyticsEventInfo);
        storesListView.setAdapter(storeListAdapter);
    }

    /**
     * Wires up the search controls on the store search screen.
     * 
     * @param view
     *            the view object where we can find the controls to wire up
     */
    private void wireUpSearchControls(View view) {

        // add key listener handler for searchText
        searchField = (EditText) view.findViewById(R.id.store_search_text);
        // search when the enter key is released
        searchField.setOnKeyListener(new OnKeyListener() {

            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Acts on key release (any action other than DOWN), so one Enter press starts one
                // search. Returning false lets the EditText process the key as well.
                if (event.getAction() != KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        searchForLocation(view, searchField.getText().toString());
                    }
                }
                return false;
            }

        });
        // search text box on focus change handler
        searchField.setOnFocusChangeListener(new OnFocusChangeListener() {

            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // remove "Current Location" text
                    if (searchField.getText().toString()
                            .equalsIgnoreCase(getContext().getResources().getString(R.string.current_location))) {
                        searchField.setText("");
                    }
                }
            }

        });

        // add click listener handler for search button
        ImageButton searchButton = (ImageButton) view.findViewById(R.id.store_search_button);
        searchButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                searchForLocation(view, searchField.getText().toString());
            }
        });

        // add list item click handler
        storesListView = (ListView) view.findViewById(android.R.id.list);
        storesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
                // Assumes storesList is the list behind the adapter. If a caller passes a
                // different list to updateListViewWithData, pos could point at the wrong store or
                // fall out of range.
                selectedStore = storesList.get(pos);
                if (analyticsEventInfo != null) {
                    new StoreLocatorComponentEvent(analyticsEventInfo, selectedStore).post();
                }

                if (storeLocatorLayoutListener != null) {
                    storeLocatorLayoutListener.storeSelected(selectedStore);
                }
            }
        });
        // Looked up on this view rather than the inflated child, which works because the child has
        // already been added.
        storesListView.setEmptyView(findViewById(android.R.id.empty));
    }

    /**
     * Performs a location search.
     * 
     * @param view
     *            the view from which the user initiated the search
     * @param searchText
     *            The string value containing the text entered by the user
     */
    private void searchForLocation(View view, String searchText) {
        // hide keyboard
        GUIUtil.hideSoftKeyboard(view);

        // Special characters are trimmed and replaced before validation, so input made only of
        // such characters can end up empty and be rejected.
        String trimmedQueryText = StringUtil.trimFrontAndRearSpecChars(searchText);
        trimmedQueryText = StringUtil.replaceSpecCharForAddress(trimmedQueryText);
        if (!validSearchQuery(trimmedQueryText)) {
            GUIUtil.displayMessage(getContext(), R.string.store_locator_no_search_value_entered_text);
            return;
        }

        // Typing the current-location label, in any letter case, triggers a device location lookup
        // instead of a name search.
        if (trimmedQueryText.equalsIgnoreCase(getContext().getResources().getString(R.string.current_location))) {
            // resolve current location and perform store search
            resolveCurrentLocationAndSearchForStores();
        } else {
            // perform location by name search
            getStoreWebServiceProcessor().performLocationsSearchAsyncTask(trimmedQueryText);
        }
    }

    /**
     * Returns whether the query text is valid text used for searching a location.
     * 
     * @param text
     *            The text entered by the user as the search location term
     * @return {@code true} if the query text is valid, {@code false} otherwise
     */
    private boolean validSearchQuery(String text) {
        // Rejects null and "" only; a string of spaces is accepted.
        if (StringUtils.isEmpty(text)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void currentLocationSearchInProgress(int messageResId) {
        this.showProgress(this.getContext(), this.getContext().getString(messageResId),
                new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handleCancelSearchForCurrentLocation();
            }
        });
    }

    @Override
    public void currentLocationSearchCanceled(boolean displayMessageToUser) {
        this.hideProgress();
        if (displayMessageToUser && storeLocatorLayoutListener != null) {
            storeLocatorLayoutListener.handleCurrentLocationFail(this);
        }
    }

    @Override
    public void currentLocationFound(Location location) {
        Log.d(LOG_TAG, "Current Location Found: " + location.toString());
        this.hideProgress();
        this.searchForLatLongLocationWithLocation(location);
    }

    /**
     * Displays a {@link ProgressDialog} with the provided message.
     * 
     * @param context
     *            the current context
     * @param message
     *            the message to display to the user
     * @param cancelListener
     *            optional cancel listener for progress dialog
     */
    private void showProgress(Context context, String message, DialogInterface.OnCancelListener cancelListener) {
        // The dialog is reused if it is still showing, and its message, cancelability and listener
        // are overwritten. A null listener makes the dialog non-cancelable.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(message);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (cancelListener == null) {
            progressDialog.setCancelable(false);
        } else {
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(cancelListener);
        }
        progressDialog.show();
    }

    /**
     * Hides the progress dialog.
     */
    protected void hideProgress() {
        if (progressDialog != null) {
            try {
                // dismiss can throw when the window is already gone, for example after the
                // activity has finished. That is logged only, and the reference is cleared either
                // way.
                progressDialog.dismiss();
            } catch (Exception e) {
                Log.v(StoreLocatorLayout.class.getSimpleName(), "Error dismissing progress dialog", e);
            }
            progressDialog = null;
        }
    }

    @Override
    public void searchForLocationInProgress() {
        this.showProgress(this.getContext(),
                this.getContext().getString(R.string.store_locator_searching_for_locations_text), null);
        // Set even when the search came from typed text, which also stops startLocationSearch from
        // running later.
        didAttemptCurrentLocationSearch = true;
    }

    @Override
    public void searchForLocationError() {
        this.hideProgress();
    }

    @Override
    public void searchForLocationComplete(List<SimilarAddress> similarAddresses) {
        Log.d(LOG_TAG, "Location Search results count " + similarAddresses.size());
        this.hideProgress();
        this.processSearchResults(similarAddresses);
    }

    @Override
    public void searchForStoreInProgress() {
        this.showProgress(this.getContext(),
                this.getContext().getString(R.string.store_locator_loading_stores_text), null);
    }

    @Override
    public void searchForStoreComplete(List<TaltelinStore> stores) {
        Log.d(LOG_TAG, "Store list results count " + stores.size());
        this.hideProgress();
        this.processStoreListResults(stores, true);
    }

    public TaltelinStore getSelectedStore() {
        return selectedStore;
    }

    public List<TaltelinStore> getStoresList() {
        return storesList;
    }

    public void setStoresList(List<TaltelinStore> storesList) {
        // Goes through the same unknown-banner filter as a search, but posts no analytics. A null
        // list throws when the size is read.
        this.processStoreListResults(storesList, false);
    }

    public StoreLocatorCurrentLocationClient getLocationClient() {
        if (locationClient == null) {
            // Created lazily with the analytics info present at first use; setting analytics info
            // afterwards has no effect on this client. The application context keeps the activity
            // from being held.
            locationClient = new StoreLocatorCurrentLocationClient(getContext().getApplicationContext(), this,
                    analyticsEventInfo);
        }
        return locationClient;
    }

    public StoreLocatorSearch getStoreWebServiceProcessor() {
        if (storeWebServiceProcessor == null) {
            // The filters, max result count and host are applied only at creation, so changes
            // after the first search are ignored by this processor.
            storeWebServiceProcessor = new StoreLocatorSearch(getTaltelinContext(), analyticsEventInfo);
            storeWebServiceProcessor.setMaxStoreResults(maxStoreResults);
            storeWebServiceProcessor.setStoreFilters(storeFilterCriteria);
            storeWebServiceProcessor.host = this;
        }
        return storeWebServiceProcessor;
    }

    /**
     * Detaches this view from pending callbacks so that async results arriving later do not touch
     * a view that has gone away.
     */
    public void removeServiceHosts() {
        if (storeWebServiceProcessor != null) {
            storeWebServiceProcessor.host = null;
        }
        if (locationClient != null) {
            locationClient.host = null;
        }
    }

    public AnalyticsEventInfo getAnalyticsEventInfo() {
        return analyticsEventInfo;
    }

    public void setAnalyticsEventInfo(AnalyticsEventInfo analyticsEventInfo) {
        this.analyticsEventInfo = analyticsEventInfo;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // Throws ClassCastException unless the Application implements TaltelinContextProvider.
        return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
    }
}
