package com.taltelin.mobile.store.service;

import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A Helper class to pick a list of location providers.
 *
 */
public class LocationProviderSelector {
    /**
     * Compared case-insensitively against provider names returned by LocationManager.
     */
    public static final String PASSIVE = "passive";

    /**
     * Select the enabled providers that are not PASSIVE.
     * @param mgr LocationManager
     * @return A list without passive provider
     */
    public List<String> selectLocationProviders(LocationManager mgr) {
        List<String> locationProviders = new ArrayList<>();
        // Only enabled providers are requested; a null result is treated as an empty list.
        List<String> actualProviders = mgr.getProviders(true);
        if (actualProviders != null) {
            for (String locationProvider : actualProviders) {
                if (!PASSIVE.equalsIgnoreCase(locationProvider)) {
                    locationProviders.add(locationProvider);
                }
            }
        }
        return locationProviders;
    }

    /**Check if location provider is available in the phone.
     * @param locationManager location manager
     * @return true if available
     */
    public boolean isProviderAvailable(LocationManager locationManager) {
        // True when at least one enabled non-passive provider exists.
        return !selectLocationProviders(locationManager).isEmpty();
    }
}
