package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * this class represents the refillable prescriptions request
 * 
 */
public class RefillablePrescriptionsRequest implements Parcelable {
    @SerializedName("patientNumber")
    @Expose
    private String patientNumber;

    /**
     * The dates are plain strings. getFormattedDateWithOffset produces them in MM/dd/yyyy form.
     */
    @SerializedName("fromDate")
    @Expose
    private String fromDate;
    
    @SerializedName("toDate")
    @Expose
    private String toDate;

    @SerializedName("refillStatus")
    @Expose
    private String refillStatus;

    /**
     * constructor
     * 
     * @param patientNumber
     * @param fromDate
     * @param toDate
     * @param refillStatus
     */
    public RefillablePrescriptionsRequest(String patientNumber, String fromDate,
            String toDate, String refillStatus) {
        super();
        this.patientNumber = patientNumber;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.refillStatus = refillStatus;
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public String getFromDate() {
        return fromDate;
    }
    
    public String getToDate() {
        return toDate;
    }

    public String getRefillStatus() {
        return refillStatus;
    }

    /**
     * This will return the formatted date with an offset of noDaysOffset
     * @param noDaysOffset
     * @return String - today's date offset by noDaysOffset days, as MM/dd/yyyy
     */
    public static String getFormattedDateWithOffset(int noDaysOffset) {
        Calendar cal = Calendar.getInstance();
        // Calendar.add with DAY_OF_WEEK shifts by whole days and rolls over months and years. For
        // example, -30 on March 15 gives February 13 or 14.
        cal.add(Calendar.DAY_OF_WEEK, noDaysOffset);
        Date date = cal.getTime();

        // The date is built in the device's default time zone and locale for the current moment.
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
        return formatter.format(date);
    }

    public final static Parcelable.Creator<RefillablePrescriptionsRequest> CREATOR =
            new Parcelable.Creator<RefillablePrescriptionsRequest>() {
                public RefillablePrescriptionsRequest createFromParcel(Parcel source) {
                    return new RefillablePrescriptionsRequest(source);
                }

                public RefillablePrescriptionsRequest[] newArray(int size) {
                    return new RefillablePrescriptionsRequest[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in the same order the Parcel constructor reads them.
        dest.writeString(this.patientNumber);
        dest.writeString(this.fromDate);
        dest.writeString(this.toDate);
        dest.writeString(this.refillStatus);
    }

    protected RefillablePrescriptionsRequest(Parcel in) {
        this.patientNumber = in.readString();
        this.fromDate = in.readString();
        this.toDate = in.readString();
        this.refillStatus = in.readString();
    }
}
