package com.taltelin.mobile.storelocator.service;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;

import androidx.annotation.MainThread;
import androidx.core.content.ContextCompat;

import com.taltelin.mobile.store.service.LocationClient;
import com.taltelin.mobile.store.service.LocationProviderSelector;
import com.taltelin.mobile.storelocator.TimeoutLocationListener;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

/**
 * Used to get the current location of user when location permission is granted.
 *
 */
public class CurrentLocationProvider {

    /**
     * Milliseconds, so the listener gives up after 30 seconds.
     */
    private static final long LOCATION_PROVIDER_TIMEOUT = 30000;
    private static final float LOCATION_DISTANCE_INTERVAL_IN_METERS = 1000f;
    /**
     * Minimum milliseconds between updates; together with the 1000 metre distance it bounds how
     * often the listener is called.
     */
    private static final long LOCATION_SLEEP_TIME = 500;

    private static final String LOG_TAG = "CurrentLocationProvider";

    private static LocationProviderSelector providerSelector = new LocationProviderSelector();

    /**
     * Find the current location of the user.
     *
     * @param context        Context to get system services.
     * @param searchReceiver Callbacks used with the result of the search.
     */
    @MainThread
    public void findCurrentLocation(Context context, LocationClient searchReceiver) {
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> locationProviderList = providerSelector.selectLocationProviders(locationManager);
        // With no provider the receiver is told at once and no permission check or listener is set
        // up.
        if (locationProviderList.isEmpty()) {
            searchReceiver.noLocationProvidersAvailable();
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            searchReceiver.handleStartingSearchForCurrentLocation();
            LocationListener locationListener =
                    new TimeoutLocationListener(locationManager, LOCATION_PROVIDER_TIMEOUT,
                            searchReceiver, context);
            for (String locationProvider : locationProviderList) {
                Log.v(LOG_TAG, "Registering location provider: " + locationProvider);
                // requestLocationUpdates without a Looper uses the calling thread's, which is why
                // the method must run on the main thread.
                locationManager.requestLocationUpdates(locationProvider, LOCATION_SLEEP_TIME,
                        LOCATION_DISTANCE_INTERVAL_IN_METERS, locationListener);
            }
        }
    }
}
