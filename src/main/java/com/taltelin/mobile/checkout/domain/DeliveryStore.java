package com.taltelin.mobile.checkout.domain;

import android.os.Parcel;

/**
 * The store that delivers to an address, as the delivery details of the address name it; it may
 * be another store than the one the user shops.
 */
public class DeliveryStore extends Store {

    public DeliveryStore(String banner, String divisionNumber, String storeNumber) {
        super(banner, divisionNumber, storeNumber, null, null);
    }

    protected DeliveryStore(Parcel in) {
        super(in);
    }

    public static final Creator<DeliveryStore> CREATOR = new Creator<DeliveryStore>() {
        @Override
        public DeliveryStore createFromParcel(Parcel in) {
            return new DeliveryStore(in);
        }

        @Override
        public DeliveryStore[] newArray(int size) {
            return new DeliveryStore[size];
        }
    };
}
