package com.elvetro.sdk.util;

import android.location.Location;

import com.elvetro.sdk.LocationReport;

/**
 * Distances between reported locations.
 */
public final class LocationUtils {

    private LocationUtils() {
    }

    /**
     * @return the distance in meters between the two reported locations
     */
    public static float distanceBetween(LocationReport.Location first, LocationReport.Location second) {
        float[] results = new float[1];
        Location.distanceBetween(first.lat, first.lng, second.lat, second.lng, results);
        return results[0];
    }
}
