/*
 * Holds a latitude and longitude pair that can go through a Parcel. Its equality, hash and text
 * form all come from the two doubles.
 */
package com.taltelin.mobile.storelocator.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point on the map: latitude and longitude in degrees.
 */
public class SimpleLocation implements Parcelable {

    public double latitude;

    public double longitude;

    /**
     * Leaves both coordinates at 0.0.
     */
    public SimpleLocation() {
    }

    public SimpleLocation(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Reads in the same order writeToParcel writes: latitude, then longitude.
     */
    protected SimpleLocation(final Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        // No file descriptors, so no content flags.
        return 0;
    }

    public static final Creator<SimpleLocation> CREATOR = new Creator<SimpleLocation>() {
        @Override
        public SimpleLocation createFromParcel(final Parcel in) {
            return new SimpleLocation(in);
        }

        @Override
        public SimpleLocation[] newArray(final int size) {
            return new SimpleLocation[size];
        }
    };

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SimpleLocation)) {
            return false;
        }
        SimpleLocation that = (SimpleLocation) other;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hash below.
        return Double.compare(latitude, that.latitude) == 0 && Double.compare(longitude, that.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        // Folds the high 32 bits into the low ones before narrowing to int.
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        // Example: (40.5, -74.25) gives "40.5,-74.25".
        return latitude + "," + longitude;
    }
}
