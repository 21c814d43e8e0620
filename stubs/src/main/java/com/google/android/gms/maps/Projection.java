/*
 * Stand-in for Google Maps' Projection (com.google.android.gms.maps, Play services maps): the region
 * the map's view shows; only the member android-maps-utils calls.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(map.visibleBounds());
    }
}
