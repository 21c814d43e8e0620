/*
 * Stand-in for the Google Maps API v1 add-on (com.google.android.maps), which is in no Maven repository.
 * The user's location and compass on a MapView. There is no location fix here, so nothing is
 * drawn; the switches are kept.
 */
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

    private boolean myLocationEnabled;
    private boolean compassEnabled;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public synchronized boolean enableMyLocation() {
        myLocationEnabled = true;
        return true;
    }

    public synchronized void disableMyLocation() {
        myLocationEnabled = false;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public synchronized boolean enableCompass() {
        compassEnabled = true;
        return true;
    }

    public synchronized void disableCompass() {
        compassEnabled = false;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }
}
