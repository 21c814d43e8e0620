package com.elvetro.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.elvetro.sdk.util.ActivityTypes;
import com.elvetro.sdk.util.SdkLogger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Watches the device's location while the session tracks trips, keeps the fixes not yet sent to
 * the server, and builds and sends the location reports. The server's tracking info sets how
 * often and how far apart fixes are taken.
 */
final class LocationReportManager {

    private static final String TAG = "LocationReportManager";
    private static final long DEFAULT_INTERVAL_MILLIS = 60_000L;

    private static LocationReportManager instance;

    private final List<LocationReport.Location> pendingLocations = new ArrayList<>();
    private Location latestLocation;
    private Location lastSentLocation;
    private boolean watching;
    private UpdateStrategy updateStrategy;
    private FusedLocationProviderClient locationClient;

    private final LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            if (result == null) {
                return;
            }
            for (Location location : result.getLocations()) {
                updateLocation(location);
            }
        }
    };

    private LocationReportManager() {
    }

    static synchronized LocationReportManager getInstance() {
        if (instance == null) {
            instance = new LocationReportManager();
        }
        return instance;
    }

    /**
     * Starts location updates; nothing happens without a session or the location permission, or
     * while already watching.
     */
    @SuppressLint("MissingPermission")
    synchronized void startWatching() {
        Context context = CSUserSessionImpl.getContext();
        if (watching || context == null) {
            return;
        }
        if (!ActivityTypes.isFeatureEnabled()) {
            SdkLogger.log(String.format("%s: location permission not granted, not watching", TAG));
            return;
        }
        locationClient = LocationServices.getFusedLocationProviderClient(context);
        locationClient.requestLocationUpdates(buildRequest(), locationCallback, Looper.getMainLooper());
        watching = true;
        SdkLogger.log(String.format("%s: started watching", TAG));
    }

    /**
     * Stops location updates.
     */
    synchronized void stopWatching() {
        if (locationClient != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
        watching = false;
        SdkLogger.log(String.format("%s: stopped watching", TAG));
    }

    synchronized boolean isWatching() {
        return watching;
    }

    /**
     * @return the fixes not sent yet, oldest first; they count as sent from now on
     */
    synchronized List<LocationReport.Location> getPendingLocations() {
        List<LocationReport.Location> locations = new ArrayList<>(pendingLocations);
        if (!pendingLocations.isEmpty()) {
            lastSentLocation = latestLocation;
        }
        pendingLocations.clear();
        return locations;
    }

    /**
     * Takes the server's update strategy; a running watch restarts with it.
     */
    synchronized void updateTrackingInfo(TrackingInfo trackingInfo) {
        if (trackingInfo == null || trackingInfo.updateStrategy == null) {
            return;
        }
        updateStrategy = trackingInfo.updateStrategy;
        if (watching) {
            stopWatching();
            if (updateStrategy.getLocationMode() != LocationMode.OFF) {
                startWatching();
            }
        }
    }

    /**
     * @return a report of the latest fix for the session's tracking identifier; null without a
     * session, a tracking identifier or a fix
     */
    synchronized ADData getReportData() {
        return latestLocation == null ? null
                : getReportData(Collections.singletonList(new LocationReport.Location(latestLocation)));
    }

    private ADData getReportData(List<LocationReport.Location> locations) {
        CSUserSessionImpl session = CSUserSession.getImpl();
        if (session == null || session.getTrackingIdentifier() == null) {
            return null;
        }
        return new ADData(session.getAppPackageName(), session.getTrackingIdentifier(),
                session.getCustomerInfo(), session.getSubscription(), null, null, null, null, null,
                null, locations, null, null, null);
    }

    /**
     * Sends the latest fix to the server and applies the tracking info it answers with.
     */
    void sendLatestLocation() {
        send(getReportData());
    }

    private void send(final ADData report) {
        final CSUserSessionImpl session = CSUserSession.getImpl();
        if (report == null || session == null) {
            SdkLogger.log(String.format("%s: no location to send", TAG));
            return;
        }
        NotifyPriority priority = session.hasOpenTrips() ? NotifyPriority.HIGH : NotifyPriority.LOW;
        LocationApi.getClient().notify(priority.value, report, new Callback<TrackingInfo>() {
            @Override
            public void success(TrackingInfo trackingInfo, Response response) {
                session.setTrackingInfo(trackingInfo);
                updateTrackingInfo(trackingInfo);
            }

            @Override
            public void failure(RetrofitError error) {
                SdkLogger.log(String.format("%s: sending the latest location failed: %s", TAG, error));
            }
        });
    }

    /**
     * Records a fix: it is pending until the next report and is the session's location. The
     * pending fixes are reported once the update strategy's delay has passed or its distance been
     * moved since the last fix sent.
     */
    void updateLocation(Location location) {
        List<LocationReport.Location> due = null;
        synchronized (this) {
            latestLocation = location;
            pendingLocations.add(new LocationReport.Location(location));
            if (updateStrategy != null && updateStrategy.getLocationMode() != LocationMode.OFF
                    && (lastSentLocation == null
                    || location.getTime() - lastSentLocation.getTime() >= updateStrategy.getDelayInMilliSeconds()
                    || location.distanceTo(lastSentLocation) >= updateStrategy.getDistance())) {
                due = getPendingLocations();
            }
        }
        CSUserSessionImpl session = CSUserSession.getImpl();
        if (session != null) {
            session.setLocation(location);
        }
        if (due != null) {
            send(getReportData(due));
        }
    }

    private LocationRequest buildRequest() {
        LocationRequest request = LocationRequest.create();
        if (updateStrategy != null && updateStrategy.getDelayInMilliSeconds() > 0) {
            request.setInterval(updateStrategy.getDelayInMilliSeconds());
            request.setSmallestDisplacement(updateStrategy.getDistance());
        } else {
            request.setInterval(DEFAULT_INTERVAL_MILLIS);
        }
        request.setPriority(updateStrategy != null && updateStrategy.getLocationMode() == LocationMode.CONTINUOUS
                ? LocationRequest.PRIORITY_HIGH_ACCURACY
                : LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        return request;
    }
}
