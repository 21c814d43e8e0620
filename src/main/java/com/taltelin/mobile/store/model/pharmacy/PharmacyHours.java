package com.taltelin.mobile.store.model.pharmacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Model to show pharmacy current working hours
 */
public class PharmacyHours implements Parcelable {

    /**
     * Only the two time strings come from JSON; isClosed and dateString are set locally and
     * carried only through the parcel.
     */
    @Expose
    @SerializedName("pharmacyOpeningTime")
    private String pharmacyOpeningTime;
    @Expose
    @SerializedName("pharmacyClosingTime")
    private String pharmacyClosingTime;

    private boolean isClosed;

    private String dateString;

    public PharmacyHours(String _pharmacyOpeningTime, String _pharmacyClosingTime) {
        this.pharmacyOpeningTime = _pharmacyOpeningTime;
        this.pharmacyClosingTime = _pharmacyClosingTime;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, closing time first; any change
     * to one side must be mirrored in the other and in the subclass, which appends its own fields
     * after these.
     */
    protected PharmacyHours(Parcel in) {
        pharmacyClosingTime = in.readString();
        pharmacyOpeningTime = in.readString();
        isClosed = in.readByte() != 0;
        dateString = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pharmacyClosingTime);
        dest.writeString(pharmacyOpeningTime);
        dest.writeByte((byte) (isClosed ? 1 : 0));
        dest.writeString(dateString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PharmacyHours> CREATOR = new Creator<PharmacyHours>() {
        @Override
        public PharmacyHours createFromParcel(Parcel in) {
            return new PharmacyHours(in);
        }

        @Override
        public PharmacyHours[] newArray(int size) {
            return new PharmacyHours[size];
        }
    };

    public String getPharmacyClosingTime() {
        return pharmacyClosingTime;
    }

    public void setPharmacyClosingTime(String pharmacyClosingTime) {
        this.pharmacyClosingTime = pharmacyClosingTime;
    }

    public String getPharmacyOpeningTime() {
        return pharmacyOpeningTime;
    }

    public void setPharmacyOpeningTime(String pharmacyOpeningTime) {
        this.pharmacyOpeningTime = pharmacyOpeningTime;
    }

    /**
     * There is no way to clear the flag once it is set.
     */
    public void setIsClosed() {
        isClosed = true;
    }

    public boolean isClosed() {
        return isClosed;
    }

    /**
     * Throws NullPointerException until setDateString has been called, since nothing else assigns
     * dateString.
     */
    public String getDateString() {
        return dateString.toUpperCase();
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public int getOpeningHour() {
        return parseHourFromTimeString(pharmacyOpeningTime);
    }

    public int getOpeningMinute() {
        return parseMinuteFromTimeString(pharmacyOpeningTime);
    }

    public int getClosingHour() {
        return parseHourFromTimeString(pharmacyClosingTime);
    }

    public int getClosingMinute() {
        return parseMinuteFromTimeString(pharmacyClosingTime);
    }

    /**
     * Throws NullPointerException if either time is null; matches "closed" in any letter case.
     */
    public boolean isPharmacyClosed() {
        return pharmacyOpeningTime.toLowerCase().equals("closed")
                || pharmacyClosingTime.toLowerCase().equals("closed");
    }

    /**
     * Expects "h:mm" optionally followed by am/pm, e.g. "7:30 pm" gives 19 and "12:15 am" gives 0.
     * A "12:xx pm" value stays 12. A string without a colon makes
     * substring throw, and a non-numeric hour throws NumberFormatException.
     */
    private int parseHourFromTimeString(String time) {

        int colonIndex = time.indexOf(":");
        int hour = Integer.parseInt(time.substring(0, colonIndex));
        if (time.toLowerCase().contains("pm")) {
            if (hour != 12) {
                hour += 12;
            }
        }
        else if (hour == 12) {
            hour = 0;
        }

        return hour;
    }

    private int parseMinuteFromTimeString(String time) {
        int colonIndex = time.indexOf(":");
        String minuteSubStr;
        if (time.toLowerCase().contains("am")
                || time.toLowerCase().contains("pm")) {
            // Drops the last three characters, assuming a single space before the two-letter
            // suffix: "9:05 am" gives "05", parsed as 5. Without that space, a digit is lost.
            minuteSubStr = time.substring(colonIndex + 1, time.length() - 3);
        }
        else {
            minuteSubStr = time.substring(colonIndex + 1, time.length());
        }
        return Integer.parseInt(minuteSubStr);
    }

}
