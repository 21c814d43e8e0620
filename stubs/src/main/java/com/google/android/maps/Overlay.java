/*
 * Stand-in for the Google Maps API v1 add-on (com.google.android.maps), which is in no Maven repository.
 * Something drawn over a MapView that may take taps.
 */
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {

    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
    }

    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }
}
