package com.taltelin.mobile.user.service.request;

import com.google.gson.annotations.Expose;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One change to the user's alternate ids: the old id is replaced by the new one. A null old id
 * adds the new id; a null new id deletes the old one.
 */
public class AlternateIdUpdateInput implements Parcelable {

    @Expose
    private String oldAlternateId;

    @Expose
    private String newAlternateId;

    public AlternateIdUpdateInput(String oldAlternateId, String newAlternateId) {
        this.oldAlternateId = oldAlternateId;
        this.newAlternateId = newAlternateId;
    }

    protected AlternateIdUpdateInput(Parcel in) {
        oldAlternateId = in.readString();
        newAlternateId = in.readString();
    }

    public String getOldAlternateId() {
        return oldAlternateId;
    }

    public String getNewAlternateId() {
        return newAlternateId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oldAlternateId);
        dest.writeString(newAlternateId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlternateIdUpdateInput> CREATOR = new Creator<AlternateIdUpdateInput>() {
        @Override
        public AlternateIdUpdateInput createFromParcel(Parcel in) {
            return new AlternateIdUpdateInput(in);
        }

        @Override
        public AlternateIdUpdateInput[] newArray(int size) {
            return new AlternateIdUpdateInput[size];
        }
    };
}
