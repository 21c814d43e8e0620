package com.taltelin.mobile.storelocator.service;

import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects location service providers.
 * 
 *
 */
public class LocationProviderSelector {

    /**
     * Retrieve the list of enabled location providers that should be used for
     * retrieving location info, leaving out the passive provider.
     * @param locationManager is the location manager.
     * @return the list of providers to be used by the location manager.
     */
    public static List<String> selectLocationProviders(LocationManager locationManager) {
    	
        // The result is never null. It is empty when the manager reports no enabled providers.
        List<String> selectedProviders = new ArrayList<String>();
        // Passing true limits the list to providers that are currently enabled.
        List<String> providers = locationManager.getProviders(true);
        
        // A null list is treated the same as an empty one.
        if (null != providers) {
	        // remove passive provider
	        for ( String provider : providers ) {
	            // ignore the passive provider
	            if (!"passive".equalsIgnoreCase(provider) ) {
	            	// The passive provider only relays fixes that other requests produce, so it
	            	// cannot start a search of its own. The name comparison ignores case.
	            	selectedProviders.add(provider);
	            }
	        }
        }
        
        return selectedProviders;
    }

    /**
     * Determine whether or not we have location providers at all.
     * @param locationManager is the location manager.
     * @return true if the list of suitable location providers is not empty.
     */
    public static boolean isProviderAvailable(LocationManager locationManager) {
    	// This queries the manager on every call, so the result reflects the settings at that
    	// moment.
    	return !LocationProviderSelector.selectLocationProviders(locationManager).isEmpty();
    	
    }    
}
