/*
 * A patient number and a list of notification strings. Gson maps both, and the Parcel form is the
 * number string followed by a string list. The entries are plain strings, not NotificationsItem
 * objects.
 */
package com.taltelin.mobile.pharmacy.domain.notification;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The pharmacy notifications of a patient.
 */
public class NotificationsResponse implements Parcelable {

    @Expose
    @SerializedName("patientNumber")
    private String patientNumber;

    @Expose
    @SerializedName("notifications")
    private List<String> notifications;

    public NotificationsResponse() {
    }

    protected NotificationsResponse(Parcel in) {
        patientNumber = in.readString();
        // createStringArrayList returns null when a null list was written, so a missing list stays
        // missing after a round trip.
        notifications = in.createStringArrayList();
    }

    public static final Creator<NotificationsResponse> CREATOR = new Creator<NotificationsResponse>() {
        @Override
        public NotificationsResponse createFromParcel(Parcel in) {
            return new NotificationsResponse(in);
        }

        @Override
        public NotificationsResponse[] newArray(int size) {
            return new NotificationsResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(patientNumber);
        // Writes the list length and then each string, and a null list is written as a marker that
        // reads back as null.
        dest.writeStringList(notifications);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public List<String> getNotifications() {
        return notifications;
    }

    /**
     * Keeps the given list itself, so later changes made by the caller show through this object.
     */
    public void setNotifications(List<String> notifications) {
        this.notifications = notifications;
    }
}
