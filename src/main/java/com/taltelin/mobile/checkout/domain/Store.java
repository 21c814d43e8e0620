/*
 * Holds a store's ids and, for an order, its name and address; Gson reads it and Android passes it
 * between components as a Parcel. The Parcel constructor reads the fields in the exact order
 * writeToParcel writes them, and CREATOR is what Android calls to rebuild a Store from that
 * Parcel. The getters for the name and address put empty values in place of null, while the ids
 * come back as stored.
 */
package com.taltelin.mobile.checkout.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * A store as the checkout service names it: its banner, division and store numbers, and for an
 * order its name and address.
 */
public class Store implements Parcelable {

    @Expose
    private String banner;
    @Expose
    private String divisionNumber;
    @Expose
    private String storeNumber;
    @Expose
    private String vanityName;
    @Expose
    private DeliveryAddress address;

    public Store(String banner, String divisionNumber, String storeNumber, String vanityName,
            DeliveryAddress address) {
        this.banner = banner;
        this.divisionNumber = divisionNumber;
        this.storeNumber = storeNumber;
        this.vanityName = vanityName;
        this.address = address;
    }

    /**
     * Must read in writeToParcel's order; readParcelable needs the DeliveryAddress class loader to
     * rebuild the address.
     */
    protected Store(Parcel in) {
        banner = in.readString();
        divisionNumber = in.readString();
        storeNumber = in.readString();
        vanityName = in.readString();
        address = in.readParcelable(DeliveryAddress.class.getClassLoader());
    }

    public String getBanner() {
        return banner;
    }

    public String getDivisionNumber() {
        return divisionNumber;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    /**
     * A null name reads as empty text.
     */
    public String getVanityName() {
        return vanityName == null ? "" : vanityName;
    }

    /**
     * A null address gives a new DeliveryAddress on each call; it is not stored in the field.
     */
    public DeliveryAddress getAddress() {
        return address == null ? new DeliveryAddress() : address;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(banner);
        dest.writeString(divisionNumber);
        dest.writeString(storeNumber);
        dest.writeString(vanityName);
        // Passes the flags on so the address is written under the same rules as this store.
        dest.writeParcelable(address, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the name and address: banner "ab", division "014" and store "00123" give
        // Store{ab 014/00123}.
        return "Store{" + banner + " " + divisionNumber + "/" + storeNumber + "}";
    }
}
