package com.taltelin.mobile.storelocator.service;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;

import com.taltelin.mobile.storelocator.TimeoutLocationListener;
import com.taltelin.mobile.storelocator.domain.TaltelinLocation;
import com.taltelin.mobile.storelocator.domain.TaltelinStore;
import com.taltelin.mobile.storelocator.domain.SimpleLocation;
import com.taltelin.mobile.storelocator.service.ws.StoreLocatorWebServiceAdapter;
import com.taltelin.mobile.util.app.AndroidUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.DeviceUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

/**
 * Provides services for the store locator component. 
 * 
 *
 */
public class StoreLocatorService {
    /**
     * Listens for updates of location.
     */
    private static LocationListener locationListener;
    
    /**
     * Selects location providers.
     */
    private static LocationProviderSelector providerSelector = new LocationProviderSelector();
    
    /**
     * Search for Taltelin locations matching the given search text.
     * @param context the android context of the program
     * @param searchText the text used to search the locations
     * @param analyticsSuite the identifier for the analytics suite in use
     * @return list of Taltelin Locations that match the search text
     * @throws ApplicationException if there is a problem finding locations
     */
    public static List<TaltelinLocation> searchForLocations(
            final Context context, 
            final String searchText, 
            int analyticsSuite)
                    throws ApplicationException {
        
        return StoreLocatorWebServiceAdapter.searchForLocations(context, searchText, analyticsSuite);
    }

    /**
     * Find all Taltelin stores near the given location.
     * @param context the android context of the program
     * @param location the location for use in searching for stores
     * @param services the desired services to filter by
     * @param includeCstores whether cstores should be returned or not
     * @param fuelOnly whether the user is looking for a gas station only
     * @param maximumStores the maximum number of stores to return
     * @param analyticsSuite identifies the analytics suite to use
     * @return list of Taltelin stores matching the given criteria
     * @throws ApplicationException if there is a problem finding stores
     */
    public static List<TaltelinStore> findStoresNearLocation(
            final Context context,
            SimpleLocation location, 
            final String[] services, 
            boolean includeCstores,
            boolean fuelOnly,
            int maximumStores, 
            int analyticsSuite)
                    throws ApplicationException {
        return StoreLocatorWebServiceAdapter.findStoresNearLocation(context,
                                                                    location, 
                                                                    services, 
                                                                    includeCstores,
                                                                    fuelOnly,
                                                                    maximumStores,
                                                                    analyticsSuite);
    }

    /**
     * Find all banner Taltelin stores near the given location.
     * @param context the android context of the program
     * @param location the location for use in searching for stores
     * @param includeCstores whether cstores should be returned or not
     * @param maximumStores the maximum number of stores to return
     * @param analyticsSuite identifies the analytics suite to use
     * @return list of Taltelin stores matching the given criteria
     * @throws ApplicationException if there is a problem finding stores
     */
    public static List<TaltelinStore> findBannerStoresNearLocation(
            final Context context,
            SimpleLocation location,
            boolean includeCstores, 
            int maximumStores, 
            int analyticsSuite) 
                    throws ApplicationException {

        return StoreLocatorWebServiceAdapter.findBannerStoresNearLocation(
                context, 
                location, 
                includeCstores, 
                maximumStores, 
                analyticsSuite);
    }

    /**
     * Searches for the current location via the given location manager.
     * @param client the callback that will receive the resulting location
     */
    public static void findCurrentLocation(LocationClient client) {
        // For each call, the client receives exactly one of these callbacks: no internet, no
        // providers, airplane mode, or search started.
        Context context = client.getContext();
        LocationManager locationManager = AndroidUtil.getLocationManager(context);
        
        // Connectivity is checked before providers and airplane mode, so the no-internet callback
        // wins when several of these apply.
        if (!DeviceUtil.isDeviceConnectedToInternet()) {
            // no internet connection
            client.handleNoInternetConnection();
        } else {

        	// This is a static method called through the instance field. The returned list already
        	// leaves out the passive provider.
        	List<String> providers = providerSelector.selectLocationProviders(locationManager);

        	if (providers.isEmpty()) {
        		client.noLocationProvidersAvailable();

        	} else {

        		boolean isAirplaneModeOn = false;  

        		// API 17 moved the airplane mode key to Settings.Global. A missing setting reads
        		// as 0, meaning off.
        		if (Build.VERSION.SDK_INT<17)
        		{
        			// For versions less than 17, this is the deprecated API
        			isAirplaneModeOn = 
        					Settings.System.getInt(
        							context.getContentResolver(), 
        							Settings.System.AIRPLANE_MODE_ON, 
        							0) != 0;
        		} 
        		else
        		{
        			// For version >= 17, the setting's key is referenced through Settings.Global
        			isAirplaneModeOn = 
        					Settings.System.getInt(
        							context.getContentResolver(),
        							Settings.Global.AIRPLANE_MODE_ON, 
        							0) != 0;
        		}

        		// No listener is registered in airplane mode, so the client gets no later location
        		// callback.
        		if(isAirplaneModeOn) {
        			client.handleAirplaneMode();
        		}
        		else {
        			// This is called before any provider is registered, so the client is told the
        			// search started before a location can arrive.
        			client.handleStartingSearchForCurrentLocation();

        			// create timeout location search
        			long durationInMillis = 30000L;
        			// The timeout is 30000 ms, which is 30 seconds.
        			TimeoutLocationListener timeoutLocationListener =
        					new TimeoutLocationListener(locationManager, durationInMillis, client);
        			// This reference is kept so that cancelFindOfCurrentLocation can unregister
        			// the listener. A new search replaces it, so only the latest listener can be
        			// cancelled.
        			locationListener = timeoutLocationListener;


        			// add updates for each provider
        			for (String provider : providers) {
        				// register to received location updates
        				Log.v("StoreLocatorService", "Registering location provider: " + provider);

        				// Every enabled provider feeds the same listener. An update is delivered
        				// at most every 500 ms and only after a move of 1000 m.
        				long minTimeMS = 500L;
        				float minDistanceMeters = 1000.0F; // 1 km
        				locationManager.requestLocationUpdates(provider, minTimeMS, 
        						minDistanceMeters, timeoutLocationListener);
        			}
        		}
        	}
        }
    }
    
    /**
     * Cancels any current, in-progress searching for current location of the user.
     * @param context the android context for the application.
     */
    public static void cancelFindOfCurrentLocation(Context context) {
        // The field is null until the first search registers a listener, and it is never cleared.
        // A second cancel calls removeUpdates on the same listener again.
        if (locationListener != null) {
            // manager
            LocationManager locationManager = AndroidUtil.getLocationManager(context);

            // remove updates
            Log.v("StoreLocatorService", "Removing location updates");
            // One call unregisters the listener from every provider it was registered with.
            locationManager.removeUpdates(locationListener);
        }
    }
    
    /**
     * Interface between different location providers on how to handle the results from different
     * callback actions to a location service of the current location.
     *
     */
    public static interface LocationClient {
        /**
         * Gets the root android context of the application.
         * @return the application context
         */
        public Context getContext();
        
        /**
         * Handles when the current location is found.
         * @param location the current location of the user
         */
        public void handleCurrentLocationFound(SimpleLocation location);
        
        /**
         * Handles when a search for current location starts.
         */
        public void handleStartingSearchForCurrentLocation();

        /**
         * Handles when there is no available internet to find current location.
         */
        public void handleNoInternetConnection();

        /**
         * Handles when airplane mode is on.
         */
        public void handleAirplaneMode();

        /**
         * Handles when there are no providers available to determine current location.
         */
        public void noLocationProvidersAvailable();

        /**
         * Handles when the search for current location is canceled by the client.
         */
        public void handleCancelSearchForCurrentLocation();
    }
}
