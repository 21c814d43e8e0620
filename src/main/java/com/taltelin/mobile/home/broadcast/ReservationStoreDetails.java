package com.taltelin.mobile.home.broadcast;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of store and division sent with local broadcasts. Either field may be null.
 */
public class ReservationStoreDetails implements Parcelable {

    String store;
    String division;

    public ReservationStoreDetails(String store, String division) {
        this.store = store;
        this.division = division;
    }

    protected ReservationStoreDetails(Parcel in) {
        // Fields must be read in the same order writeToParcel writes them, store then division, or
        // the values swap.
        store = in.readString();
        division = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store);
        dest.writeString(division);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStore() {
        return store;
    }

    public String getDivision() {
        return division;
    }

    @Override
    public boolean equals(Object obj) {
        if(this == obj) return true;
        // Comparing exact classes means a subclass instance never equals a base instance.
        if(obj == null || ReservationStoreDetails.class != obj.getClass()) return false;

        ReservationStoreDetails rm = (ReservationStoreDetails) obj;

        return (store != null ? store.equals(rm.store) : rm.store == null)
            && (division != null ? division.equals(rm.division) : rm.division == null);
    }

    @Override
    public int hashCode() {
        // Null fields hash to 0, matching equals, which treats two nulls as equal. For example,
        // store null and division null hash to 0.
        return 31 * (store != null ? store.hashCode() : 0) + (division != null ? division.hashCode() : 0);
    }

    public static final Creator<ReservationStoreDetails> CREATOR = new Creator<ReservationStoreDetails>() {
        @Override
        public ReservationStoreDetails createFromParcel(Parcel in) {
            return new ReservationStoreDetails(in);
        }

        @Override
        public ReservationStoreDetails[] newArray(int size) {
            return new ReservationStoreDetails[size];
        }
    };
}
