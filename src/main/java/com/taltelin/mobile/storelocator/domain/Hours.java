package com.taltelin.mobile.storelocator.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Model that represents the hours the store is open. Day + Time.
 */
public class Hours implements Parcelable, Serializable{
    
    /**
     * Day of week or pharmacy label.
     */
    public String label;

    /**
     * Open hours.
     */
    public String openHours;

    
    /**
     * Construct from parcel.
     */
    public Hours(final Parcel in) {
        // Fields must be read in the same order writeToParcel writes them: label first, then
        // openHours.
        label = in.readString();
        openHours = in.readString();
    }

    /**
     * Contruct from string.
     */
    public Hours(final String label, final String openHours) {
        this.label = label;
        this.openHours = openHours;
    }
    
    /**
     * Nullary Constructor.
     */
    public Hours() {
        // Does Nothing
    }

    @Override
	public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order the Parcel constructor expects; change both together.
     */
    @Override
	public void writeToParcel(final Parcel dest, final int flags) {
        // Either string may be null; Parcel strings keep null through the round trip.
        dest.writeString(label);
        dest.writeString(openHours);
    }

    /**
     * Creator that instantiates Hours from a Parcel.
     */
    public static final Parcelable.Creator<Hours> CREATOR =
        new Parcelable.Creator<Hours>() {

            @Override
			public Hours createFromParcel(final Parcel in) {
                return new Hours(in);
            }

            @Override
			public Hours[] newArray(final int size) {
                return new Hours[size];
            }
    };
    
}
