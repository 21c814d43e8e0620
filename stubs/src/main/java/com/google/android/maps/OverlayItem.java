/*
 * Stand-in for the Google Maps API v1 add-on (com.google.android.maps), which is in no Maven repository.
 * A point of an ItemizedOverlay, with its title and snippet.
 */
package com.google.android.maps;

public class OverlayItem {

    protected final GeoPoint mPoint;
    protected final String mTitle;
    protected final String mSnippet;

    public OverlayItem(GeoPoint point, String title, String snippet) {
        mPoint = point;
        mTitle = title;
        mSnippet = snippet;
    }

    public GeoPoint getPoint() {
        return mPoint;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSnippet() {
        return mSnippet;
    }
}
