/*
 * Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model, Play services maps):
 * a marker's image.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The image (for the map that draws it). */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
