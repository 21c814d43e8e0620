/*
 * Describes one recently used pharmacy as a facility id plus a nested RecentStoreAddress, read by
 * Gson from JSON and parceled between components. The outer class parcels the id and then the
 * whole address; the address class parcels its four strings in its own fixed order.
 */
package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A pharmacy the patient used recently: its facility id and its address.
 */
public class RecentStoresItem implements Parcelable {

    @Expose
    @SerializedName("facilityId")
    public String facilityId;

    /**
     * Public and with no accessor, so code reads and writes it directly.
     */
    @Expose
    @SerializedName("address")
    public RecentStoreAddress address;

    public RecentStoresItem() {
    }

    protected RecentStoresItem(Parcel in) {
        facilityId = in.readString();
        // Loads the nested address with its own class loader; an address that was null when
        // written reads back as null.
        address = in.readParcelable(RecentStoreAddress.class.getClassLoader());
    }

    public static final Creator<RecentStoresItem> CREATOR = new Creator<RecentStoresItem>() {
        @Override
        public RecentStoresItem createFromParcel(Parcel in) {
            return new RecentStoresItem(in);
        }

        @Override
        public RecentStoresItem[] newArray(int size) {
            return new RecentStoresItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(facilityId);
        // Written after the facility id, the order the Parcel constructor reads.
        dest.writeParcelable(address, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    /**
     * The street address of a recent pharmacy, as the recent stores service sends it.
     */
    public static class RecentStoreAddress implements Parcelable {

        /**
         * Every address field is public and reached directly, with no accessors.
         */
        @Expose
        @SerializedName("address1")
        public String address1;

        @Expose
        @SerializedName("city")
        public String city;

        @Expose
        @SerializedName("state")
        public String state;

        @Expose
        @SerializedName("zipCode")
        public String zipCode;

        public RecentStoreAddress() {
        }

        /**
         * Reads address1, city, state and zipCode, the same order writeToParcel writes them.
         */
        protected RecentStoreAddress(Parcel in) {
            address1 = in.readString();
            city = in.readString();
            state = in.readString();
            zipCode = in.readString();
        }

        public static final Creator<RecentStoreAddress> CREATOR = new Creator<RecentStoreAddress>() {
            @Override
            public RecentStoreAddress createFromParcel(Parcel in) {
                return new RecentStoreAddress(in);
            }

            @Override
            public RecentStoreAddress[] newArray(int size) {
                return new RecentStoreAddress[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Changing this order without changing the Parcel constructor would mix up the fields.
            dest.writeString(address1);
            dest.writeString(city);
            dest.writeString(state);
            dest.writeString(zipCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
