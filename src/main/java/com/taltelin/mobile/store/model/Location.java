/*
 * Holds a latitude and longitude pair that Gson fills from JSON and that can be passed in a
 * Parcel; its toString gives the text form used in location queries. equals, hashCode and toString
 * all work from the two doubles alone.
 */
package com.taltelin.mobile.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Locale;

/**
 * A point on the map: latitude and longitude in degrees. A new Location is at 0,0.
 */
public class Location implements Parcelable {

    /**
     * Gson reads any of the three names on input but writes "latitude" on output; the longitude
     * names below work the same way.
     */
    @Expose
    @SerializedName(value = "latitude", alternate = {"Latitude", "lat"})
    private double latitude;

    @Expose
    @SerializedName(value = "longitude", alternate = {"Longitude", "lng"})
    private double longitude;

    public Location() {
    }

    public Location(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * @param latitudeLongitude The latitude first, then the longitude.
     */
    public Location(List<Double> latitudeLongitude) {
        // The list needs at least two non-null elements: a shorter list throws
        // IndexOutOfBoundsException, and a null element fails when unboxed.
        this(latitudeLongitude.get(0), latitudeLongitude.get(1));
    }

    protected Location(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Location)) {
            return false;
        }
        Location other = (Location) object;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // doubleToLongBits bits hashCode uses, so equal locations hash alike.
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    /**
     * @return "latitude,longitude", the form location queries take.
     */
    @Override
    public String toString() {
        // Locale.US keeps a dot as the decimal mark whatever the device locale, and %f gives six
        // decimals: 39.1, -84.5 becomes "39.100000,-84.500000".
        return String.format(Locale.US, "%f,%f", latitude, longitude);
    }
}
