/*
 * Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model, Play services
 * maps): marker images from bitmaps; only the member the app and android-maps-utils call.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
