/*
 * Stand-in for the Google Maps API v1 add-on (com.google.android.maps), which is in no Maven repository.
 * Moves and zooms its MapView.
 */
package com.google.android.maps;

public final class MapController {

    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    /** Sets the zoom level (1 to 21) and answers the level set. */
    public int setZoom(int zoomLevel) {
        return mapView.setZoomLevel(zoomLevel);
    }

    public void animateTo(GeoPoint point) {
        mapView.setMapCenter(point);
    }
}
