package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;

/**
 * Patient contact details and chosen notification channels, filled by Gson and passed as a
 * Parcelable.
 */
public class NotificationSettings  implements Parcelable {
    @Expose
    @SerializedName("patientNumber")
    private String patientNumber;
    @Expose
    @SerializedName("mobile")
    private PhoneNumber mobilePhone;
    @Expose
    @SerializedName("homePhone")
    private PhoneNumber homePhone;
    @Expose
    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("notifyByEmail")
    private boolean notifyByEmail;
    @Expose
    @SerializedName("phoneNotification")
    private String phoneNotification;

    /**
     * Known phoneNotification values; exactly one phone channel is chosen at a time, and the
     * checks below compare against these after trimming.
     */
    public  static final String HOME_VOICE_NOTIFICATION_VALUE = "voiceToHomeNotifications";
    public  static final String MOBILE_VOICE_NOTIFICATION_VALUE = "voiceToMobileNotifications";
    public  static final String MOBILE_TEXT_NOTIFICATION_VALUE = "textToMobileNotifications";
    public  static final String NO_PHONE_NOTIFICATION_VALUE = "noPhoneNotifications";

    public NotificationSettings(String patientNumber, PhoneNumber mobilePhone, PhoneNumber homePhone, String email, boolean notifyByEmail, String phoneNotification) {
        this.patientNumber=patientNumber;
        this.mobilePhone=mobilePhone;
        this.homePhone=homePhone;
        this.email=email;
        this.notifyByEmail=notifyByEmail;
        this.phoneNotification=phoneNotification;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public PhoneNumber getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(PhoneNumber mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public PhoneNumber getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(PhoneNumber homePhone) {
        this.homePhone = homePhone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isNotifyByEmail() {
        return notifyByEmail;
    }

    /**
     * Throws NullPointerException when phoneNotification is null, because trim is called before
     * the compare; the two methods below behave the same way.
     */
    public boolean isNotifyByHomeVoice() {
        // Trimming lets stray leading or trailing whitespace from the server still match; the
        // compare stays case-sensitive.
        return HOME_VOICE_NOTIFICATION_VALUE.equals(phoneNotification.trim());
    }

    public boolean isNotifyByMobileVoice() {
        return MOBILE_VOICE_NOTIFICATION_VALUE.equals(phoneNotification.trim());
    }

    public boolean isNotifyByMobileText() {
        return MOBILE_TEXT_NOTIFICATION_VALUE.equals(phoneNotification.trim());
    }

    public void setNotifyByEmail(boolean notifyByEmail) {
        this.notifyByEmail = notifyByEmail;
    }

    public String getPhoneNotification() {
        return phoneNotification;
    }

    public void setPhoneNotification(String phoneNotification) {
        this.phoneNotification = phoneNotification;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read order in the Parcel constructor must mirror these six writes exactly.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(patientNumber);
        // writeParcelable records the class name and accepts null, which the reader restores as
        // null.
        parcel.writeParcelable(mobilePhone,flags);
        parcel.writeParcelable(homePhone,flags);
        parcel.writeString(email);
        parcel.writeByte((byte)(notifyByEmail ? 1 : 0));
        parcel.writeString(phoneNotification);
    }

    /**
     * Restores the fields from a Parcel.
     * @param parcel the parcel.
     */
    protected NotificationSettings(Parcel parcel) {
        patientNumber=parcel.readString();
        // Each phone is read back with the PhoneNumber class loader so the nested parcelable can
        // be rebuilt.
        mobilePhone=parcel.readParcelable(PhoneNumber.class.getClassLoader());
        homePhone=parcel.readParcelable(PhoneNumber.class.getClassLoader());
        email=parcel.readString();
        notifyByEmail=parcel.readByte() != 0;
        phoneNotification=parcel.readString();
    }

    /** Parcelable boilerplate. */
    public static final Creator<NotificationSettings> CREATOR = new Creator<NotificationSettings>() {
        @Override
        public NotificationSettings createFromParcel(Parcel parcel) {
            return new NotificationSettings(parcel);
        }

        @Override
        public NotificationSettings[] newArray(int i) {
            return new NotificationSettings[i];
        }
    };
}
