/*
 * Pairs a place name with its Location, built from the similar-locations service's contract, and
 * passes both through a Parcel in a fixed order.
 */
package com.taltelin.mobile.store.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.store.contract.SimilarLocationsContract;

/**
 * A place whose address is like a searched one: its name and its location.
 */
public class SimilarAddress implements Parcelable {

    private final String name;

    private final Location location;

    public SimilarAddress(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    /**
     * The contract carries the coordinates as text, parsed with Double.parseDouble: "39.1" gives
     * 39.1, while null throws NullPointerException and non-numeric text throws
     * NumberFormatException.
     */
    public static SimilarAddress from(SimilarLocationsContract.SimilarAddressesContract contract) {
        return new SimilarAddress(contract.getName(),
                new Location(Double.parseDouble(contract.getLatitude()),
                        Double.parseDouble(contract.getLongitude())));
    }

    protected SimilarAddress(Parcel in) {
        name = in.readString();
        // Reads the name and then the location, the order writeToParcel writes them; Location's
        // class loader lets the Parcel rebuild the nested Location, and a location written as null
        // reads back as null.
        location = in.readParcelable(Location.class.getClassLoader());
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeParcelable(location, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SimilarAddress> CREATOR = new Creator<SimilarAddress>() {
        @Override
        public SimilarAddress createFromParcel(Parcel in) {
            return new SimilarAddress(in);
        }

        @Override
        public SimilarAddress[] newArray(int size) {
            return new SimilarAddress[size];
        }
    };

    /**
     * @return The name, as a list of places shows it.
     */
    @Override
    public String toString() {
        return name;
    }
}
