/*
 * One notification type with an on/off switch, mapped by Gson and parceled as the type string
 * followed by a one-byte flag. The setters let an existing item be switched in place.
 */
package com.taltelin.mobile.pharmacy.domain.notification;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One pharmacy notification setting of a patient: the notification type and whether it is on.
 */
public class NotificationsItem implements Parcelable {

    @Expose
    @SerializedName("notificationType")
    private String notificationType;

    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    public NotificationsItem() {
    }

    /**
     * Reads the string and then the flag byte, in the order writeToParcel writes them.
     */
    protected NotificationsItem(Parcel in) {
        notificationType = in.readString();
        // Any nonzero byte reads back as true, and writeToParcel writes 1 or 0.
        enabled = in.readByte() != 0;
    }

    public static final Creator<NotificationsItem> CREATOR = new Creator<NotificationsItem>() {
        @Override
        public NotificationsItem createFromParcel(Parcel in) {
            return new NotificationsItem(in);
        }

        @Override
        public NotificationsItem[] newArray(int size) {
            return new NotificationsItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationType);
        // Stores the switch as the byte 1 or 0 to pair with the read in the Parcel constructor.
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(String notificationType) {
        this.notificationType = notificationType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
