package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Relationship summary for the signed-in user, with lock flags and link status, filled by Gson and
 * passed as a Parcelable.
 */
public class ActiveRelationships  implements Parcelable{
    @Expose
    @SerializedName("userRelationships")
    private List<UserRelationship> userRelationships;
    @Expose
    @SerializedName("locked")
    private boolean locked;
    @Expose
    @SerializedName("securityQuestionLocked")
    private boolean securityQuestionLocked;
    @Expose
    @SerializedName("hasSelfRelationship")
    private boolean hasSelfRelationship;
    @Expose
    @SerializedName("userLinkStatus")
    private String userLinkStatus;

    public ActiveRelationships(List<UserRelationship> userRelationships, boolean locked, boolean securityQuestionLocked, boolean hasSelfRelationship, String userLinkStatus) {
        this.userRelationships=userRelationships;
        this.locked=locked;
        this.securityQuestionLocked=securityQuestionLocked;
        this.hasSelfRelationship=hasSelfRelationship;
        this.userLinkStatus=userLinkStatus;
    }

    public List<UserRelationship> getUserRelationships() {
        return userRelationships;
    }

    public void setUserRelationships(List<UserRelationship> userRelationships) {
        this.userRelationships = userRelationships;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isSecurityQuestionLocked() {
        return securityQuestionLocked;
    }

    public void setSecurityQuestionLocked(boolean securityQuestionLocked) {
        this.securityQuestionLocked = securityQuestionLocked;
    }

    public boolean isHasSelfRelationship() {
        return hasSelfRelationship;
    }

    public void setHasSelfRelationship(boolean hasSelfRelationship) {
        this.hasSelfRelationship = hasSelfRelationship;
    }

    public String getUserLinkStatus() {
        return userLinkStatus;
    }

    public void setUserLinkStatus(String userLinkStatus) {
        this.userLinkStatus = userLinkStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format; the Parcel constructor reads the same five values in
     * the same sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        // writeTypedList writes no type info per element, so the reader must use
        // UserRelationship.CREATOR, as it does below.
        parcel.writeTypedList(userRelationships);
        // Booleans go as one byte each, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        parcel.writeByte((byte) (locked ? 1 : 0));
        parcel.writeByte((byte) (securityQuestionLocked ? 1 : 0));
        parcel.writeByte((byte) (hasSelfRelationship ? 1 : 0));
        parcel.writeString(userLinkStatus);
    }

    /**
     * Restores the fields from a Parcel.
     * @param parcel the parcel.
     */
    protected ActiveRelationships(Parcel parcel) {
        // createTypedArrayList builds a new ArrayList from the typed entries, so the restored list
        // is a separate instance from the written one.
        userRelationships=parcel.createTypedArrayList(UserRelationship.CREATOR);
         locked=parcel.readByte() != 0;
         securityQuestionLocked=parcel.readByte() != 0;
         hasSelfRelationship=parcel.readByte() != 0;
         userLinkStatus=parcel.readString();
    }

    /** Parcelable boilerplate. */
    public static final Creator<ActiveRelationships> CREATOR = new Creator<ActiveRelationships>() {
        @Override
        public ActiveRelationships createFromParcel(Parcel parcel) {
            return new ActiveRelationships(parcel);
        }

        @Override
        public ActiveRelationships[] newArray(int i) {
            return new ActiveRelationships[i];
        }
    };
}
