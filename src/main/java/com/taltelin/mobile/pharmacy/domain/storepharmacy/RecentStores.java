/*
 * Wraps the list of recent pharmacies, read by Gson from the JSON key "stores" and parceled
 * between components as a typed list of RecentStoresItem. getStores and setStores work on the same
 * public items field.
 */
package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStoresItem;
import java.util.ArrayList;
import java.util.List;

/**
 * The pharmacies the patient used recently.
 */
public class RecentStores implements Parcelable {

    /**
     * Public, so code can also read or replace the list without the accessors; the JSON key is
     * "stores", not "items".
     */
    @Expose
    @SerializedName("stores")
    public List<RecentStoresItem> items;

    public RecentStores() {
    }

    protected RecentStores(Parcel in) {
        // Rebuilds each item with RecentStoresItem.CREATOR; if the list was null when written, it
        // reads back as null.
        items = in.createTypedArrayList(RecentStoresItem.CREATOR);
    }

    public static final Creator<RecentStores> CREATOR = new Creator<RecentStores>() {
        @Override
        public RecentStores createFromParcel(Parcel in) {
            return new RecentStores(in);
        }

        @Override
        public RecentStores[] newArray(int size) {
            return new RecentStores[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the item count and then each item, the format that createTypedArrayList reads
        // back.
        dest.writeTypedList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<RecentStoresItem> getStores() {
        return items;
    }

    public void setStores(List<RecentStoresItem> stores) {
        this.items = stores;
    }
}
