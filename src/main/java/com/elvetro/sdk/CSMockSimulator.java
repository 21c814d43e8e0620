package com.elvetro.sdk;

import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;

/**
 * Mock trips for testing an integration: a trip to a site is started and the device is reported
 * at the given point, as if it had travelled there; cancelling ends that trip.
 */
final class CSMockSimulator {

    private static CSMockSimulator instance;

    private String mockSiteId;

    private CSMockSimulator() {
    }

    static synchronized CSMockSimulator getInstance() {
        if (instance == null) {
            instance = new CSMockSimulator();
        }
        return instance;
    }

    /**
     * Starts a trip to the site and reports the device at {@code location}.
     */
    synchronized void startMockTripToSite(String siteId, LatLng location) {
        CSUserSessionImpl session = CSUserSession.getImpl();
        if (session == null || siteId == null || location == null) {
            return;
        }
        mockSiteId = siteId;
        session.startTripToSiteWithIdentifier(siteId, null);

        Location mockLocation = new Location(LocationManager.GPS_PROVIDER);
        mockLocation.setLatitude(location.latitude);
        mockLocation.setLongitude(location.longitude);
        mockLocation.setTime(System.currentTimeMillis());
        mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationReportManager.getInstance().updateLocation(mockLocation);
        LocationReportManager.getInstance().sendLatestLocation();
    }

    /**
     * Cancels the mock trip, if one was started.
     */
    synchronized void cancelMockTrip() {
        CSUserSessionImpl session = CSUserSession.getImpl();
        if (session == null || mockSiteId == null) {
            return;
        }
        session.cancelTripToSiteWithIdentifier(mockSiteId, null);
        mockSiteId = null;
    }
}
