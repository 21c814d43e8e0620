package com.taltelin.mobile.store.service;

import com.taltelin.mobile.store.model.Location;

/**
 * Told how a search for the device's current location goes.
 */
public interface LocationClient {

    /**
     * No location provider is switched on, so no search was started.
     */
    void noLocationProvidersAvailable();

    /**
     * The search has started.
     */
    void handleStartingSearchForCurrentLocation();

    /**
     * The search found the location (null when none could be had).
     */
    void handleCurrentLocationFound(Location location);

    /**
     * The search ended without a location (it timed out or was cancelled).
     */
    void handleCancelSearchForCurrentLocation();
}
