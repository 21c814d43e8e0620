/*
 * Stand-in for Google Maps' VisibleRegion (com.google.android.gms.maps.model, Play services maps): the
 * bounds the map shows; only the member android-maps-utils reads.
 */
package com.google.android.gms.maps.model;

public final class VisibleRegion {

    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
