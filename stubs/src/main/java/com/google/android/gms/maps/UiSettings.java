/*
 * Stand-in for Google Maps' UiSettings (com.google.android.gms.maps, Play services maps): the map's
 * controls as set; the stand-in draws no controls. Only the members the app calls (the toolbar's
 * as a Kotlin property).
 */
package com.google.android.gms.maps;

public final class UiSettings {

    boolean myLocationButtonEnabled;
    boolean zoomControlsEnabled;
    boolean mapToolbarEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
