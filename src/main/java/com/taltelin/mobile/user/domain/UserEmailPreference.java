/*
 * Describes one email subscription that is read from JSON through Gson's Expose fields and passed
 * between Android components as a Parcelable. The copy constructor and the Parcel pair move the
 * same seven fields, so a new field has to be added in all three places. The nested wrapper holds
 * the preference list as the subscriptions call returns it.
 */
package com.taltelin.mobile.user.domain;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One email subscription the user can opt in to or out of. Preferences of the same
 * {@link #preferenceType} are shown as a group.
 */
public class UserEmailPreference implements Parcelable {

    @Expose
    public String id;

    @Expose
    public String longDescription;

    @Expose
    public String shortDescription;

    @Expose
    public String preferenceType;

    @Expose
    public String preferenceTypeDescription;

    /**
     * This is a plain int that is written with writeInt and read with readInt, so it keeps its
     * full range, negative values included.
     */
    @Expose
    public int sortOrder;

    /**
     * This is the only field a customer's choice changes. Because of that, the copy constructor
     * lets a copy be toggled while the original stays as the service sent it.
     */
    @Expose
    public boolean selected;

    public UserEmailPreference() {
    }

    /**
     * Copy constructor.
     */
    public UserEmailPreference(UserEmailPreference other) {
        // The copy is field by field. The strings are shared, which is harmless because String is
        // immutable, while sortOrder and selected are independent copies.
        id = other.id;
        longDescription = other.longDescription;
        shortDescription = other.shortDescription;
        preferenceType = other.preferenceType;
        preferenceTypeDescription = other.preferenceTypeDescription;
        sortOrder = other.sortOrder;
        selected = other.selected;
    }

    /**
     * Reads in the same order writeToParcel writes: five strings, then the int, then selected as
     * one byte, where any nonzero value means true.
     */
    protected UserEmailPreference(Parcel in) {
        id = in.readString();
        longDescription = in.readString();
        shortDescription = in.readString();
        preferenceType = in.readString();
        preferenceTypeDescription = in.readString();
        sortOrder = in.readInt();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(longDescription);
        dest.writeString(shortDescription);
        dest.writeString(preferenceType);
        dest.writeString(preferenceTypeDescription);
        dest.writeInt(sortOrder);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserEmailPreference> CREATOR = new Creator<UserEmailPreference>() {
        @Override
        public UserEmailPreference createFromParcel(Parcel in) {
            return new UserEmailPreference(in);
        }

        @Override
        public UserEmailPreference[] newArray(int size) {
            return new UserEmailPreference[size];
        }
    };

    /**
     * Body of the subscriptions response: the user's email preferences.
     */
    public static class UserEmailPreferenceWrapper {

        /**
         * This list is held as given. getPreferences returns it without a copy, so a caller that
         * changes it changes the wrapper's list.
         */
        @Expose
        private List<UserEmailPreference> preferences;

        public UserEmailPreferenceWrapper(List<UserEmailPreference> preferences) {
            this.preferences = preferences;
        }

        public List<UserEmailPreference> getPreferences() {
            return preferences;
        }
    }
}
