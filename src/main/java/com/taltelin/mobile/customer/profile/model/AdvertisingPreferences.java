package com.taltelin.mobile.customer.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.customer.profile.contract.CustomerProfileContract;

/**
 * Data structure to contain the Advertising Preferences
 */
public class AdvertisingPreferences implements Parcelable {
    private String lastUpdateDate;
    private String sortOrder;
    private String shortWebPrompt;
    private String value;
    private String webPrompt;

    /**
     * Requires a non-null contract; a null one throws NullPointerException in the private
     * constructor.
     */
    public static AdvertisingPreferences from(
            CustomerProfileContract.AdvertisingPreferencesContract contract) {
        return new AdvertisingPreferences(contract);
    }

    /**
     * Copies all five string fields from the contract; any of them may be null, since no check is
     * made.
     */
    private AdvertisingPreferences(
            CustomerProfileContract.AdvertisingPreferencesContract contract) {
        this.lastUpdateDate = contract.getLastUpdateDate();
        this.sortOrder = contract.getSortOrder();
        this.shortWebPrompt = contract.getShortWebPrompt();
        this.value = contract.getValue();
        this.webPrompt = contract.getWebPrompt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly, because a Parcel is read
        // back positionally.
        dest.writeString(this.lastUpdateDate);
        dest.writeString(this.sortOrder);
        dest.writeString(this.shortWebPrompt);
        dest.writeString(this.value);
        dest.writeString(this.webPrompt);
    }

    /**
     * Reads fields back in the same order writeToParcel wrote them; a mismatch would shift every
     * later value.
     */
    protected AdvertisingPreferences(Parcel in) {
        this.lastUpdateDate = in.readString();
        this.sortOrder = in.readString();
        this.shortWebPrompt = in.readString();
        this.value = in.readString();
        this.webPrompt = in.readString();
    }

    public static final Creator<AdvertisingPreferences> CREATOR =
            new Creator<AdvertisingPreferences>() {
                @Override
                public AdvertisingPreferences createFromParcel(Parcel source) {
                    return new AdvertisingPreferences(source);
                }

                @Override
                public AdvertisingPreferences[] newArray(int size) {
                    return new AdvertisingPreferences[size];
                }
            };

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getShortWebPrompt() {
        return shortWebPrompt;
    }

    public String getValue() {
        return value;
    }

    public String getWebPrompt() {
        return webPrompt;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
