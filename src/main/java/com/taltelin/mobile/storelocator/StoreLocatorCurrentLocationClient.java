package com.taltelin.mobile.storelocator;

import android.content.Context;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.service.LocationClient;
import com.taltelin.mobile.storelocator.service.CurrentLocationProvider;

/**
 * Finds the device's current location for a store search screen and tells the screen, its
 * {@link StoreLocatorCurrentLocationClientHost}, how the search goes. The host is cleared when its
 * screen goes away, after which the answers are dropped.
 */
public class StoreLocatorCurrentLocationClient implements LocationClient {

    /**
     * The screen that asked for the location.
     */
    public interface StoreLocatorCurrentLocationClientHost {
        void currentLocationSearchInProgress(int messageResId);

        void currentLocationSearchCanceled(boolean displayMessageToUser);

        void currentLocationFound(Location location);

        void handleLocationSearchError(int messageResId);
    }

    private final Context context;

    public StoreLocatorCurrentLocationClientHost host;

    private final AnalyticsEventInfo analyticsEventInfo;

    public StoreLocatorCurrentLocationClient(Context context, StoreLocatorCurrentLocationClientHost host,
                                             AnalyticsEventInfo analyticsEventInfo) {
        this.context = context;
        this.host = host;
        this.analyticsEventInfo = analyticsEventInfo;
    }

    /**
     * Starts a search for the current location.
     */
    public void findCurrentLocation() {
        new CurrentLocationProvider().findCurrentLocation(context, this);
    }

    public AnalyticsEventInfo getAnalyticsEventInfo() {
        return analyticsEventInfo;
    }

    @Override
    public void noLocationProvidersAvailable() {
        if (host != null) {
            host.handleLocationSearchError(R.string.provider_location_no_providers_enabled);
        }
    }

    @Override
    public void handleStartingSearchForCurrentLocation() {
        if (host != null) {
            host.currentLocationSearchInProgress(R.string.store_locator_finding_current_location);
        }
    }

    @Override
    public void handleCurrentLocationFound(Location location) {
        if (host == null) {
            return;
        }
        if (location == null) {
            host.handleLocationSearchError(R.string.store_locator_location_not_found);
        } else {
            host.currentLocationFound(location);
        }
    }

    @Override
    public void handleCancelSearchForCurrentLocation() {
        if (host != null) {
            host.currentLocationSearchCanceled(true);
        }
    }
}
