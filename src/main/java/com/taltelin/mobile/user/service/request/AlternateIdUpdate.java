/*
 * Holds the reported result of one alternate id change. Gson fills the three string fields from
 * the service's JSON, and the Parcelable methods copy them through an Android Parcel.
 * writeToParcel and the Parcel constructor must use the same field order: old id, new id, status.
 */
package com.taltelin.mobile.user.service.request;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of one alternate id change, as the service reports it: the old and new id and the
 * change's status.
 */
public class AlternateIdUpdate implements Parcelable {

    @Expose
    private String oldAlternateId;

    @Expose
    private String newAlternateId;

    @Expose
    private String status;

    public AlternateIdUpdate(String oldAlternateId, String newAlternateId, String status) {
        this.oldAlternateId = oldAlternateId;
        this.newAlternateId = newAlternateId;
        this.status = status;
    }

    /**
     * Reached through CREATOR. The fields are read back in the order writeToParcel wrote them. All
     * three are strings, so swapping two reads would not fail; it would quietly exchange their
     * values.
     */
    protected AlternateIdUpdate(Parcel in) {
        oldAlternateId = in.readString();
        newAlternateId = in.readString();
        status = in.readString();
    }

    public String getOldAlternateId() {
        return oldAlternateId;
    }

    public String getNewAlternateId() {
        return newAlternateId;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null field is written as a null string, and readString gives it back as null.
        dest.writeString(oldAlternateId);
        dest.writeString(newAlternateId);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the class.
     */
    public static final Creator<AlternateIdUpdate> CREATOR = new Creator<AlternateIdUpdate>() {
        @Override
        public AlternateIdUpdate createFromParcel(Parcel in) {
            return new AlternateIdUpdate(in);
        }

        @Override
        public AlternateIdUpdate[] newArray(int size) {
            return new AlternateIdUpdate[size];
        }
    };
}
