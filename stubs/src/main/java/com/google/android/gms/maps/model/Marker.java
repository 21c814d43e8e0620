/*
 * Stand-in for Google Maps' Marker (com.google.android.gms.maps.model, Play services maps): a marker
 * the map keeps in memory and draws; only the members the app and android-maps-utils call.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    /** What the map does when a marker changes or goes. */
    public interface Owner {
        void changed(Marker marker);

        void removed(Marker marker);
    }

    private final Owner owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private Object tag;

    public Marker(Owner owner, MarkerOptions options) {
        this.owner = owner;
        this.position = options.getPosition();
        this.icon = options.getIcon();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        owner.changed(this);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        owner.changed(this);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void remove() {
        owner.removed(this);
    }
}
