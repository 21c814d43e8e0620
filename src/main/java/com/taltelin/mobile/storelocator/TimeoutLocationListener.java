package com.taltelin.mobile.storelocator;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.taltelin.mobile.R;
import com.taltelin.mobile.store.service.LocationClient;
import com.taltelin.mobile.store.service.LocationProviderSelector;
import com.taltelin.mobile.util.app.GUIUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Location listener that allows to automatically stop looking for location
 * updates after a given timeout. When a location update is received,
 * this listener automatically passes it to the LocationClient provided.
 */
public class TimeoutLocationListener implements LocationListener {

    /**
     * Log tag.
     */
    private static final String LOG_TAG = "TimeoutLocationListener";
    /**
     * Timer for timeout.
     */
    protected Timer timerTimeout = new Timer();
    /**
     * LocationManager instance passed into constructor.
     */
    protected LocationManager locationManager = null;
    /**
     * Location client to handle callback for location updates.
     */
    private LocationClient client;
    /**
     * Used for the permission checks, the system LocationManager lookup, and user messages once
     * all providers are off.
     */
    private Context context;

    /**
     * Constructor.
     *
     * @param lm
     *            LocationManager instance whose updates to this listener
     *            are removed when the search stops
     * @param maxSearchTime
     *            timeout in milliseconds to automatically stop the looking for
     *            more location updates
     * @param locationClient
     *            Will receive a messages when this class has the current
     *            location.
     */
    public TimeoutLocationListener(final LocationManager lm, final long maxSearchTime,
                                   final LocationClient locationClient, Context context) {
        this.locationManager = lm;
        //save the client
        this.client = locationClient;
        this.context = context;
        //  Set the timer for the maximum search time.
        timerTimeout.schedule(new TimerTask() {

            @Override
            public void run() {
                stopLocationUpdateAndTimer();
            }
        }, maxSearchTime);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLocationChanged(final Location location) {
        // Stops first so that later fixes or the timer cannot fire again. Because stop also calls
        // handleCancelSearchForCurrentLocation, the client gets a cancel before it gets the found
        // location.
        stopLocationUpdateAndTimer();
        com.taltelin.mobile.store.model.Location newLoc = new com.taltelin.mobile.store.model.Location(location.getLatitude(),
                location.getLongitude());
        //  Hand the client the location.
        client.handleCurrentLocationFound(newLoc);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onProviderDisabled(final String provider) {
        Log.v(LOG_TAG, "onProviderDisabled invoked");
        /* If all providers are disabled, stop searching. */

        LocationManager lm = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // A search is only abandoned when no provider is left. Disabling a single provider is
        // ignored while others remain.
        LocationProviderSelector selector = new LocationProviderSelector();
        if (!selector.isProviderAvailable(lm)) {
            GUIUtil.displayMessage(context,
                    R.string.provider_location_no_providers_enabled);
            stopLocationUpdateAndTimer();
            // The client is told to cancel twice here, once inside stopLocationUpdateAndTimer and
            // again on this line.
            client.handleCancelSearchForCurrentLocation();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onProviderEnabled(final String provider) {
        Log.v(LOG_TAG, "onProviderEnabled invoked");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStatusChanged(final String provider, final int status, final Bundle extras) {
        Log.v(LOG_TAG, "onStatusChanged invoked");
    }

    /**
     * Helper method for stopping location updates and kill the timer.
     */
    private void stopLocationUpdateAndTimer() {
        // removeUpdates needs a location permission. If both fine and coarse are denied, the
        // update removal is skipped, but the timer is still cancelled.
        int detailedLocationAccessPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int approxLocationAccessPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (detailedLocationAccessPermission == PackageManager.PERMISSION_GRANTED ||
                approxLocationAccessPermission == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(this);
        }
        // The timer is nulled after cancelling. That makes a second stop, from a fix, the timeout
        // or a disabled provider, skip this block. The client callback below still runs every
        // time.
        if (timerTimeout != null) {
            timerTimeout.cancel();
            timerTimeout.purge();
            timerTimeout = null;
        }
        client.handleCancelSearchForCurrentLocation();
    }
}
