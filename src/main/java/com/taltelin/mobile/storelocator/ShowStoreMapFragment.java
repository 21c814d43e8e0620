package com.taltelin.mobile.storelocator;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.taltelin.fragments.common.AnalyticsFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.analytics.events.common.PageViewEvent;
import com.taltelin.mobile.analytics.sitecatalyst.SiteCatalystCommonConstants;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.preferredstore.UserStoreManager;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.util.banner.Banners;

import java.util.List;

/**
 * Map pane of the store locator. It draws one marker per store from the latest results and reloads
 * stores around the new map center whenever the camera has stayed still for 750 ms.
 */
public class ShowStoreMapFragment extends SupportMapFragment
        implements AnalyticsFragment, StoreLocatorHelper.LocatorServiceAdapterFragment,
        StoreLocatorHelper.StoreLocatorSelectedStore {

    /**
     * The Google Map instance to use to render the map.
     */
    GoogleMap map;

    /**
     * The last selected store (on a tap to show the info window).
     */
    TaltelinStore selectedStore;

    /**
     * Zoom level the user was most recently at.
     */
    float savedMapZoomLevel;

    // The map is currently updated with every zoom change, which results in tons of server calls.
    // To avoid the issue, a delay of 750ms is added between refresh calls with the final one being
    // used for the UI. Need to save the original handler to ensure we cancel them
    /**
     * Maintains a global reference to the map event handler. Needed in order for callbacks to be
     * canceled when appropriate.
     */
    Handler mapEventHandler;

    /**
     * Token used to cancel delayed execution of messages.
     */
    final Object mapRefreshToken = "MapRefreshToken";

    /**
     * A list of all of the currently displayed stores.
     */
    List<TaltelinStore> currentStores;

    /*
     * (non-Javadoc)
     * 
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
     * android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
            final ViewGroup view, final Bundle savedInstance) {
        View layout = super.onCreateView(inflater, view, savedInstance);
        // A transparent FrameLayout is placed over the map view and fills it completely.
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
        return layout;
    }

    /**
     * Lets the default zoom be chosen only once per fragment instance, even if onResume sets up
     * the map again.
     */
    private boolean isInitialMapSetup = true;

    /**
     * Finds a store at the given location - it is up to the caller to compute the distance and
     * match it up to a store - this method simply looks the distance up to determine if it matches
     * 
     * @param markerLocation
     * @return the store at the given location, if there is a store there, null otherwise
     */
    private TaltelinStore findStoreAtLocation(final LatLng markerLocation) {
        // Stores are matched by coordinates because the markers carry no link back to a store.
        TaltelinStore selectedStore = null;
        // iterate over all stores to find one that is really close to the one given
        if (currentStores != null) {
            for (TaltelinStore eachStore : currentStores) {
                double differenceInLatitude = Math.abs(eachStore.location.latitude - markerLocation.latitude);
                double differenceInLongitude = Math.abs(eachStore.location.longitude - markerLocation.longitude);

                // A store matches when both latitude and longitude differ by less than 0.00001
                // degrees from the marker; the first store in list order that matches wins.
                // Returns null when currentStores is null or no store is that close.
                double EPSILON = 0.00001;

                if ((differenceInLatitude < EPSILON) && (differenceInLongitude < EPSILON)) {
                    // we have found a best match - quit now
                    selectedStore = eachStore;
                    break;
                }
            }
        }

        return selectedStore;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page view is posted only on a first creation, so a recreation such as rotation is
        // not counted twice.
        if (savedInstanceState == null) {
            new PageViewEvent(SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE,
                    getAnalyticsFeatureName(), getAnalyticsPageName(), null).post();
        }
    }

    /**
     * Called when the google maps fragment is resumed. This resets the query retrieved results
     * again.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Setup runs only until a map has been obtained; if getMap returns null, the whole block
        // runs again on the next resume.
        if (map == null) {
            Activity activity = getActivity();

            // reset the last display date so that we can make new map calls
            StoreLocatorFragmentActivity mapHolder = (StoreLocatorFragmentActivity) activity;

            // Clearing the last display date before asking for cached values lets new map calls go
            // out.
            mapHolder.locatorAdapter.lastDisplayDate = null;

            mapHolder.locatorAdapter.updateDisplayWithCachedValues();

            // set up the map, with zoom levels suited to tablets
            map = getMap();

            if (map != null) {
                map.setMyLocationEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
                map.setInfoWindowAdapter(new StoreInfoWindowAdapter(getActivity()
                        .getLayoutInflater()));

                /**
                 * Set the onClickListener so that it can launch the store detail fragment.
                 */
                map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

                    @Override
                    public final void onInfoWindowClick(final Marker clickedMarker) {
                        /** Show the store at the given location */
                        TaltelinStore thisStoreClicked = findStoreAtLocation(clickedMarker
                                .getPosition());
                        // The map's selected store follows the info window that was tapped, and is
                        // set to null when no store matches.
                        selectedStore = thisStoreClicked;

                        if (thisStoreClicked != null) {
                            StoreLocatorHelper.displayStoreDetails(getActivity(), thisStoreClicked,
                                    false, true, new AnalyticsEventInfo(getAnalyticsFeatureName(),
                                            SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE));
                        }
                    }
                });

                map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public final void onMapClick(final LatLng clickedLocation) {
                        /** Remember the store at the given location */
                        TaltelinStore thisStoreClicked = findStoreAtLocation(clickedLocation);
                        // A tap on the map updates the selected store as well; a tap away from
                        // every store clears it to null.
                        selectedStore = thisStoreClicked;
                    }
                });

                // we need to figure out what the "best zoom level" is here
                // to make sure that it is big enough to see stuff.

                // we need to make sure it is modified only for first-time setup

                if (isInitialMapSetup) {
                    isInitialMapSetup = false;

                    /*
                     * Calculating correct default zoom level for different types of tablets.
                     */
                    float defaultZoomLevel = 12.0f;
                    // The default zoom is 12 for normal screens and 13 for large and xlarge ones.
                    // A zoom level already saved above 0 (for example set through
                    // setSavedMapZoomLevel) is kept instead.
                    if (((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
                            || ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {

                        defaultZoomLevel = 13.0f;
                    }

                    savedMapZoomLevel = savedMapZoomLevel > 0 ? savedMapZoomLevel : defaultZoomLevel;
                }

                // first, move to the the currently selected source location if we know it
                if (StoreLocatorCache.lastResults != null) {
                    // The camera first moves to the last search location, if there is one; then
                    // the zoom below is applied in either case.
                    CameraUpdate aZoomedPosition = CameraUpdateFactory
                            .newLatLngZoom(
                                    new LatLng(StoreLocatorCache.lastResults.location.latitude,
                                            StoreLocatorCache.lastResults.location.longitude),
                                    savedMapZoomLevel);

                    map.moveCamera(aZoomedPosition);
                }

                // then move to the last know saved zoom level
                CameraUpdate aZoomedPosition = CameraUpdateFactory.zoomTo(savedMapZoomLevel);
                map.moveCamera(aZoomedPosition);

                // save the zoom level and reload stores when the user moves the map
                mapEventHandler = new Handler();

                map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                    @Override
                    public final void onCameraChange(final CameraPosition cPos) {
                        // reset the zoom level
                        savedMapZoomLevel = cPos.zoom;
                        // Each camera change cancels the pending refresh and schedules a new one
                        // 750 ms later. The result is that only the last change in a burst of pans
                        // or zooms triggers a store search. For example, changes at 0, 300 and 600
                        // ms give one search at about 1350 ms.
                        mapEventHandler.removeCallbacksAndMessages(mapRefreshToken);
                        long timeToExecuteAt = SystemClock.uptimeMillis() + 750;
                        mapEventHandler.postAtTime(new Runnable() {
                            @Override
                            public final void run() {
                                // the view has changed locations - so use the
                                // new center as the new location to search,
                                // remembering the old user action though

                                final StoreLocatorFragmentActivity activity = (StoreLocatorFragmentActivity) getActivity();

                                // only do stuff if we have previous store locator results
                                if ((activity != null)
                                        && (StoreLocatorCache.lastResults != null)) {
                                    LatLng newCenter = map.getCameraPosition().target;
                                    SimpleLocation newCenterForStoreCalls = new SimpleLocation(
                                            newCenter.latitude, newCenter.longitude);
                                    // The search centers on the visible map center but keeps the
                                    // last user action and the current store filters.
                                    activity.locatorAdapter.findStoresNearLocation(
                                            true,
                                            StoreLocatorCache.lastResults.userAction,
                                            newCenterForStoreCalls,
                                            StoreLocatorCache.includeCstores,
                                            StoreLocatorCache.fuelLocationsOnly);
                                }
                            }
                        }, mapRefreshToken, timeToExecuteAt);
                    }
                });
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Center the map at a specific location. If animateTheZoom is true, then the map will be
     * animated to zoom into the destination location, otherwise it will simply be centered there.
     * 
     * @param destination
     * @param animateTheZoom
     */
    public final void centerMapAtLocation(final SimpleLocation destination,
            final boolean animateTheZoom) {
        if (map != null) {
            if (animateTheZoom) {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                        new LatLng(destination.latitude, destination.longitude), savedMapZoomLevel);
                // Both branches pass the activity as the animation callback, so the host activity
                // must implement GoogleMap.CancelableCallback.
                map.animateCamera(cameraUpdate, (GoogleMap.CancelableCallback) getActivity());
            } else {
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(
                        destination.latitude, destination.longitude));
                map.animateCamera(cameraUpdate, (GoogleMap.CancelableCallback) getActivity());
            }
        }
    }

    /**
     * Update the display when a new set of results come back from the server.
     */
    @Override
    public final void updateDisplay(final boolean silent,
            final StoreLocatorServiceAdapter.StoreLocatorResults results,
            final boolean sameLocation) {

        if (results != null) {
            // We center to that location if this isn't a refined request OR
            // the location has changed
            boolean shouldRecenterMap = (!sameLocation) || (!results.userAction.isRefinedRequest());

            SimpleLocation centerOfSearch = results.location;

            // For searches and refinements that return stores, the map centers on the first store
            // rather than on the search point, and recentering is forced.
            if ((results.userAction == StoreLocatorServiceAdapter.UserAction.SEARCH)
                    || (results.userAction.isRefinedRequest())) {
                if ((results.stores != null) && (results.stores.size() > 0)) {
                    centerOfSearch = results.stores.get(0).location;
                    shouldRecenterMap = true;
                }
            }

            List<TaltelinStore> stores = results.stores;

            // A local map from getMap is used for clearing old markers, while the field map is
            // used for adding new ones. Markers are therefore added only after onResume has set up
            // the field.
            GoogleMap map = getMap();

            if (map != null) {
                // remove the markers of the previous results
                map.clear();
            }

            if (this.map != null) {
                // add each store to the map

                currentStores = stores;

                // assign the correct values
                Banners currentBanner = null;

                currentBanner = User.getBanner();

                TaltelinStore preferredStore = UserStoreManager.getPreferredStoreForCurrentBanner();

                boolean firstMarker = true;

                // The marker icon is picked in this order: the small pin by default, the large pin
                // for stores of the user's banner, and the preferred store pin above both. stores
                // must not be null here.
                for (TaltelinStore store : stores) {
                    // since the marker is based on the drawable resource
                    // Id of the store, we
                    // need to pull a default and then check to see if
                    // it should be overridden
                    int markerIcon = store.storeType.smallPinResourceId;

                    if (currentBanner != null) {
                        if (store.banner.equals(currentBanner)) {
                            markerIcon = store.storeType.largePinResourceId;
                        }
                    }
                    if ((preferredStore != null) && (preferredStore.equals(store))) {
                        markerIcon = store.storeType.preferredStorePinResourceId;
                    }

                    Marker marker = this.map.addMarker(new MarkerOptions()
                            .position(new LatLng(store.location.latitude, store.location.longitude))
                            .title(store.localName)
                            .snippet(store.address.getAddress1())
                            .icon(BitmapDescriptorFactory.fromResource(markerIcon)));

                    // Only the first store in the results becomes the selected store and opens its
                    // info window.
                    if (firstMarker) {
                        firstMarker = false;

                        selectedStore = store;

                        marker.showInfoWindow();
                    }
                }
            }

            // move the map's center to that location if it wasn't refined
            // or if the location has changed
            if (!silent && shouldRecenterMap) {
                // center at the top-most location, animate to convey
                // the sense that the results have changed

                centerMapAtLocation(centerOfSearch, true);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TaltelinStore getSelectedStore() {
        return selectedStore;
    }

    /**
     * @return the savedMapZoomLevel
     */
    public float getSavedMapZoomLevel() {
        return savedMapZoomLevel;
    }

    /**
     * @param savedMapZoomLevel the savedMapZoomLevel to set
     */
    public void setSavedMapZoomLevel(float savedMapZoomLevel) {
        this.savedMapZoomLevel = savedMapZoomLevel;
    }

    /**
     * A nested adapter class defining the info window popup.
     */
    private final class StoreInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        /**
         * Inflater used to build the info window views.
         */
        private LayoutInflater inflater;

        /**
         * @param inflater
         */
        public StoreInfoWindowAdapter(final LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public final View getInfoWindow(final Marker marker) {
            StoreDetailView container = (StoreDetailView) inflater.inflate(
                    R.layout.store_locator_map_popup_container, null);

            TaltelinStore thisStoreClicked = findStoreAtLocation(marker.getPosition());

            // Drawing an info window also changes the selected store; it becomes null when no
            // store lies within the match distance.
            selectedStore = thisStoreClicked;

            container.updateViewWithStoreInformation(selectedStore, new AnalyticsEventInfo(
                    getAnalyticsFeatureName(), getAnalyticsSuite()));

            return container;
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsPageName() {
        return StoreLocatorCache.fuelLocationsOnly
                ? "Fuel Center Home Map" : "Store Home Map";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAnalyticsFeatureName() {
        return "Store Locator";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getAnalyticsSuite() {
        return SiteCatalystCommonConstants.BANNER_APP_ANALYTICS_SUITE;
    }

}
