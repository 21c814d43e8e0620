package com.taltelin.mobile.customer.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.taltelin.mobile.customer.profile.contract.CustomerProfileContract;

/**
 * This class is a wrapper class for {@link CustomerProfileContract.BannerSpecificDetailsContract.
 * UserEmailPreferencesContract}
 * and exposes all the features of UserEmailPreferences through getter methods
 * in UserEmailPreferences form.
 *
 *
 */

public class UserEmailPreferences implements Parcelable {

    /**
     * User Email Preference Long Description
     */
    private String longDescription;

    /**
     * User Email Preference Sort Order
     */
    private String sortOrder;

    /**
     * User Email Preference Banner
     */
    private String banner;

    /**
     * User Email Preference Id
     */
    private String id;

    /**
     * User Email Preference Short Description
     */
    private String shortDescription;

    /**
     * Is User Email Preference Selected
     */
    private boolean selected;

    /**
     * @param item the contract this object wraps
     * @return an instance of this class that wraps contract
     */
    public static UserEmailPreferences from(
            CustomerProfileContract.
                    BannerSpecificDetailsContract.UserEmailPreferencesContract item) {
        // Static factory so callers convert a contract without using the private constructor
        // directly.
        return new UserEmailPreferences(item);
    }

    /**
     * Constructor
     *
     * @param item the contract this object wraps
     */
    private UserEmailPreferences(CustomerProfileContract.
            BannerSpecificDetailsContract.UserEmailPreferencesContract item) {
        // All values are copied out of the contract here, so later changes to the contract object
        // do not affect this instance; a null item throws NullPointerException.
        this.longDescription = item.getLongDescription();
        this.sortOrder = item.getSortOrder();
        this.banner = item.getBanner();
        this.id = item.getId();
        this.shortDescription = item.getShortDescription();
        this.selected = item.isSelected();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; changing one
        // without the other shifts every later field.
        dest.writeString(longDescription);
        dest.writeString(sortOrder);
        dest.writeString(banner);
        dest.writeString(id);
        dest.writeString(shortDescription);
        // The boolean is written as one byte, 1 or 0, and read back as nonzero means true.
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    protected UserEmailPreferences(Parcel in) {
        longDescription = in.readString();
        sortOrder = in.readString();
        banner = in.readString();
        id = in.readString();
        shortDescription = in.readString();
        selected = in.readByte() != 0;
    }

    public static final Creator<UserEmailPreferences> CREATOR =
            new Creator<UserEmailPreferences>() {
                @Override
                public UserEmailPreferences createFromParcel(Parcel in) {
                    return new UserEmailPreferences(in);
                }

                @Override
                public UserEmailPreferences[] newArray(int size) {
                    return new UserEmailPreferences[size];
                }
            };

    /**
     * Returns Long Description
     *
     * @return Long Description
     */
    public String getLongDescription() {
        return longDescription;
    }

    /**
     * Returns Sort Order
     *
     * @return Sort Order
     */
    public String getSortOrder() {
        return sortOrder;
    }

    /**
     * Returns Banner
     *
     * @return Banner
     */
    public String getBanner() {
        return banner;
    }

    /**
     * Returns Id
     *
     * @return Id
     */
    public String getId() {
        return id;
    }

    /**
     * Returns Short Description
     *
     * @return Short Description
     */
    public String getShortDescription() {
        return shortDescription;
    }

    /**
     * Returns user email preference is Selected
     *
     * @return True if selected. False otherwise
     */
    public boolean isSelected() {
        return selected;
    }
}
