package com.taltelin.mobile.pharmacy.domain.notification;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Patient record with its notification list, filled by Gson from the exposed JSON keys and passed
 * between Android components as a Parcelable.
 */
public class NotificationsForPatient implements Parcelable {
    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("patientNumber")
    private String patientNumber;

    @Expose
    @SerializedName("patientName")
    private String patientName;

    @Expose
    @SerializedName("relationshipType")
    private String relationshipType;

    @Expose
    @SerializedName("relationshipStatus")
    private String relationshipStatus;

    @Expose
    @SerializedName("notifications")
    private List<NotificationsItem> notifications;

    public NotificationsForPatient(String userId, String patientNumber, String patientName, String relationshipType, String relationshipStatus, List<NotificationsItem> notifications) {
        this.userId=userId;
        this.patientNumber=patientNumber;
        this.patientName=patientName;
        this.relationshipType=relationshipType;
        this.relationshipStatus=relationshipStatus;
        this.notifications=notifications;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getRelationshipType() {
        return relationshipType;
    }

    public void setRelationshipType(String relationshipType) {
        this.relationshipType = relationshipType;
    }

    public String getRelationshipStatus() {
        return relationshipStatus;
    }

    public void setRelationshipStatus(String relationshipStatus) {
        this.relationshipStatus = relationshipStatus;
    }

    public List<NotificationsItem> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<NotificationsItem> notifications) {
        this.notifications = notifications;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the read order in the Parcel constructor exactly; fields are
     * positional, so moving or inserting one here without the same change there shifts every later
     * value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(userId);
        parcel.writeString(patientNumber);
        parcel.writeString(patientName);
        parcel.writeString(relationshipType);
        parcel.writeString(relationshipStatus);
        // writeList writes each element with its type, so every NotificationsItem must itself be
        // parcelable or the write fails at runtime.
        parcel.writeList(notifications);
    }

    /**
     * Restores the fields from a Parcel.
     * @param parcel the parcel.
     */
    protected NotificationsForPatient(Parcel parcel) {
        userId=parcel.readString();
        patientNumber=parcel.readString();
        patientName=parcel.readString();
        relationshipType=parcel.readString();
        relationshipStatus=parcel.readString();
        // A fresh list is always created before reading, so a parceled copy never has a null
        // notifications list even if the original had null; the null list is written as an empty
        // list.
        notifications=new ArrayList<NotificationsItem>();
        // The item class loader is needed so the framework can find NotificationsItem when the
        // parcel crosses process boundaries.
        parcel.readList(notifications,NotificationsItem.class.getClassLoader());
    }

    /** Parcelable boilerplate. */
    public static final Creator<NotificationsForPatient> CREATOR = new Creator<NotificationsForPatient>() {
        @Override
        public NotificationsForPatient createFromParcel(Parcel parcel) {
            return new NotificationsForPatient(parcel);
        }

        @Override
        public NotificationsForPatient[] newArray(int i) {
            return new NotificationsForPatient[i];
        }
    };

}
