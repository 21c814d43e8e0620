package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.util.time.DateTimeUtil;

/**
 * Promise times from the service in a UTC string form, with and without time for a doctor call.
 */
public class StorePromiseTime implements Parcelable {

    @Expose
    @SerializedName(JSON_DEFAULTTIME)
    private String defaultTime;

    @Expose
    @SerializedName(JSON_DEFAULTTIME_WITH_DOCCALL)
    private String defaultTimeWithDoctorCall;

    @Expose
    @SerializedName(JSON_SOONESTTIME)
    private String soonestTime;

    @Expose
    @SerializedName(JSON_SOONESTTIME_WITH_DOCCALL)
    private String soonestTimeWithDoctorCall;

    public static final String JSON_DEFAULTTIME = "defaultTime";
    public static final String JSON_DEFAULTTIME_WITH_DOCCALL = "defaultTimeWithDoctorCall";
    public static final String JSON_SOONESTTIME = "soonestTime";
    public static final String JSON_SOONESTTIME_WITH_DOCCALL = "soonestTimeWithDoctorCall";

    public StorePromiseTime(String defaultTime,
            String defaultTimeWithDoctorCall,
            String soonestTime,
            String soonestTimeWithDoctorCall) {
        this.defaultTime = defaultTime;
        this.defaultTimeWithDoctorCall = defaultTimeWithDoctorCall;
        this.soonestTime = soonestTime;
        this.soonestTimeWithDoctorCall = soonestTimeWithDoctorCall;
    }

    public String getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(String defaultTime) {
        this.defaultTime = defaultTime;
    }

    public String getDefaultTimeWithDoctorCall() {
        return defaultTimeWithDoctorCall;
    }

    public void setDefaultTimeWithDoctorCall(String defaultTimeWithDoctorCall) {
        this.defaultTimeWithDoctorCall = defaultTimeWithDoctorCall;
    }

    public String getSoonestTime() {
        return soonestTime;
    }

    public void setSoonestTime(String soonestTime) {
        this.soonestTime = soonestTime;
    }

    public String getSoonestTimeWithDoctorCall() {
        return soonestTimeWithDoctorCall;
    }

    public void setSoonestTimeWithDoctorCall(String soonestTimeWithDoctorCall) {
        this.soonestTimeWithDoctorCall = soonestTimeWithDoctorCall;
    }

    /**
     * Returns a formatted promise time from the promise time object.
     * 
     * @param promiseTime
     *            StorePromiseTime
     * @return the formatted soonest time with doctor call
     */
    public static String getFormattedPromiseDateTime(StorePromiseTime promiseTime) {
        // Uses only the soonest time with doctor call; a null promiseTime throws.
        return DateTimeUtil.getStandardFormatFromUTCFormat(promiseTime.getSoonestTimeWithDoctorCall());
    }

    public static String getFormattedPromiseDateTime(String soonestPromiseTime) {
        return DateTimeUtil.getStandardFormatFromUTCFormat(soonestPromiseTime);
    }

    public static final Creator<StorePromiseTime> CREATOR = new Creator<StorePromiseTime>() {
        @Override
        public StorePromiseTime createFromParcel(Parcel in) {
            return new StorePromiseTime(in);
        }

        @Override
        public StorePromiseTime[] newArray(int size) {
            return new StorePromiseTime[size];
        }
    };

    /**
     * Gets the date part (first ten characters) of a UTC time.
     * 
     * @param soonestPromiseTime
     *            the UTC time
     * @return the date part
     */
    public static String getFormattedPromiseDate(String soonestPromiseTime){
        // Assumes a form like "2015-01-09T14:30:00" and keeps "2015-01-09"; a string shorter than
        // 10 characters throws StringIndexOutOfBoundsException.
        return soonestPromiseTime.substring(0, 10);
    }
    
    /**
     * Gets the time part of a UTC time in 12 hour format.
     * 
     * @param soonestPromiseTime
     *            the UTC time
     * @return the formatted time
     */
    public static String getFormattedPromiseTime(String soonestPromiseTime){
        // Drops the first 11 characters, the date and its separator, leaving "14:30:00" for the
        // 12-hour conversion; a shorter string throws.
        String time = soonestPromiseTime.substring(11);
        time = DateTimeUtil.getTimeIn12HourFormatWithMinutes(time);
        return time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must mirror this write order.
        dest.writeString(this.defaultTime);
        dest.writeString(this.defaultTimeWithDoctorCall);
        dest.writeString(this.soonestTime);
        dest.writeString(this.soonestTimeWithDoctorCall);
    }

    protected StorePromiseTime(Parcel in) {
        this.defaultTime = in.readString();
        this.defaultTimeWithDoctorCall = in.readString();
        this.soonestTime = in.readString();
        this.soonestTimeWithDoctorCall = in.readString();
    }
}
