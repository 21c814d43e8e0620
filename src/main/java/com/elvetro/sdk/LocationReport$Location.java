package com.elvetro.sdk;

import android.location.Location;

import com.elvetro.sdk.util.TimeUtils;

/**
 * Converts an Android Location into report form.
 */
public class LocationReport$Location {

    public LocationReport$Location(Location location) {
        lat = location.getLatitude();
        lng = location.getLongitude();

        // -1 marks a value the fix does not have, for bearing, speed and accuracy alike.
        course = location.hasBearing() ? location.getBearing() : -1;
        speed = location.hasSpeed() ? location.getSpeed() : -1;
        hAccuracy = location.hasAccuracy() ? location.getAccuracy() : -1;
        // Vertical accuracy is never read from the fix, so it is always -1.
        vAccuracy = -1;
        timestamp = TimeUtils.formatTimestamp(location.getTime());
    }

    public double lat;
    public double lng;
    public float course;
    public float speed;
    public float hAccuracy;
    public float vAccuracy;
    public String timestamp;

}
