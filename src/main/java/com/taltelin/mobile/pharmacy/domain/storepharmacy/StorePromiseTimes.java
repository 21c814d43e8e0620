package com.taltelin.mobile.pharmacy.domain.storepharmacy;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.easyfill.DateTimeParts;
import com.taltelin.mobile.pharmacy.domain.prescription.Prescription;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.time.DateTimeUtil;

import java.util.ArrayList;

/**
 * Promise times for a store pharmacy, deserialized with Gson from the API and passed between
 * components as a Parcelable. Each time comes in a local form and a UTC form, each with and
 * without a doctor call.
 */
public class StorePromiseTimes implements Parcelable {
    /**
     * JSON keys used by the SerializedName annotations below; renaming a value breaks mapping of
     * the API response.
     */
    public static final String JSON_DEFAULTTIME = "defaultTime";
    public static final String JSON_DEFAULTTIMEUTC = "defaultTimeUTC";
    public static final String JSON_DEFAULTTIME_WITHDOCCALL = "defaultTimeWithDoctorCall";
    public static final String JSON_DEFAULTTIME_WITHDOCCALLUTC = "defaultTimeWithDoctorCallUTC";
    public static final String JSON_SOONESTTIME = "soonestTime";
    public static final String JSON_SOONESTTIMEUTC = "soonestTimeUTC";
    public static final String JSON_SOONESTTIME_WITHDOCCALL = "soonestTimeWithDoctorCall";
    public static final String JSON_SOONESTTIME_WITHDOCCALLUTC = "soonestTimeWithDoctorCallUTC";
    public static final String JSON_DISPLAYTTIME = "displayTime";
    public static final String JSON_DISPLAYTIMEUTC = "displayTimeUTC";
    public static final String JSON_DISPLAYTIME_WITHDOCCALL = "displayTimeWithDoctorCall";
    public static final String JSON_DISPLAYTIME_WITHDOCCALLUTC = "displayTimeWithDoctorCallUTC";

    public static final String JSON_PHARMACY = "pharmacy";

    @Expose
    @SerializedName(JSON_DEFAULTTIME)
    private String defaultTime;

    @Expose
    @SerializedName(JSON_DEFAULTTIMEUTC)
    private String defaultTimeUTC;

    @Expose
    @SerializedName(JSON_DEFAULTTIME_WITHDOCCALL)
    private String defaultTimeWithDoctorCall;

    @Expose
    @SerializedName(JSON_DEFAULTTIME_WITHDOCCALLUTC)
    private String defaultTimeWithDoctorCallUTC;

    @Expose
    @SerializedName(JSON_SOONESTTIME)
    private String soonestTime;

    @Expose
    @SerializedName(JSON_SOONESTTIMEUTC)
    private String soonestTimeUTC;

    @Expose
    @SerializedName(JSON_SOONESTTIME_WITHDOCCALL)
    private String soonestTimeWithDoctorCall;

    @Expose
    @SerializedName(JSON_SOONESTTIME_WITHDOCCALLUTC)
    private String soonestTimeWithDoctorCallUTC;

    @Expose
    @SerializedName(JSON_DISPLAYTTIME)
    private String displayTime;

    @Expose
    @SerializedName(JSON_DISPLAYTIMEUTC)
    private String displayTimeUTC;

    @Expose
    @SerializedName(JSON_DISPLAYTIME_WITHDOCCALL)
    private String displayTimeWithDoctorCall;

    @Expose
    @SerializedName(JSON_DISPLAYTIME_WITHDOCCALLUTC)
    private String displayTimeWithDoctorCallUTC;

    @Expose
    @SerializedName(JSON_PHARMACY)
    private PharmacyDTO pharmacy;

    /**
     * Not annotated with Expose, so Gson leaves it at false when building from JSON. Only the
     * display and soonest selectors set it, and only to true; nothing here resets it to false.
     */
    private boolean isUsingDoctorCallDates = false;

    /**
     * Sets only the four UTC default and soonest times; the local and display times and the
     * pharmacy stay null, and the doctor-call flag stays false.
     */
    public StorePromiseTimes(final String defaultTimeUTC,
            final String defaultTimeWithDoctorCallUTC, final String soonestTimeUTC,
            final String soonestTimeWithDoctorCallUTC) {
        this.defaultTimeUTC = defaultTimeUTC;
        this.defaultTimeWithDoctorCallUTC = defaultTimeWithDoctorCallUTC;
        this.soonestTimeUTC = soonestTimeUTC;
        this.soonestTimeWithDoctorCallUTC = soonestTimeWithDoctorCallUTC;
    }

    /**
     * Full constructor. Its argument order groups default, display, then soonest, each as local,
     * UTC, doctor-call and doctor-call UTC, with the pharmacy last.
     */
    public StorePromiseTimes(final String defaultTime, final String defaultTimeUTC,
            final String defaultTimeWithDoctorCall, final String defaultTimeWithDoctorCallUTC,
            final String displayTime, final String displayTimeUTC,
            final String displayTimeWithDoctorCall, final String displayTimeWithDoctorCallUTC,
            final String soonestTime, final String soonestTimeUTC,
            final String soonestTimeWithDoctorCall, final String soonestTimeWithDoctorCallUTC,
            final PharmacyDTO pharmacy) {
        this.defaultTime = defaultTime;
        this.defaultTimeUTC = defaultTimeUTC;
        this.defaultTimeWithDoctorCall = defaultTimeWithDoctorCall;
        this.defaultTimeWithDoctorCallUTC = defaultTimeWithDoctorCallUTC;
        this.displayTime = displayTime;
        this.displayTimeUTC = displayTimeUTC;
        this.displayTimeWithDoctorCall = displayTimeWithDoctorCall;
        this.displayTimeWithDoctorCallUTC = displayTimeWithDoctorCallUTC;
        this.soonestTime = soonestTime;
        this.soonestTimeUTC = soonestTimeUTC;
        this.soonestTimeWithDoctorCall = soonestTimeWithDoctorCall;
        this.soonestTimeWithDoctorCallUTC = soonestTimeWithDoctorCallUTC;
        this.pharmacy = pharmacy;
    }

    /**
     * @param promisetime StorePromiseTimes from API
     * @param desiredFormat Date Format
     * @param prescriptions Prescription list
     * @return DateTimePart promise time default
     */
    public static DateTimeParts getDefaultPromiseTime(final StorePromiseTimes promisetime,
                                                      final String desiredFormat,
                                                      ArrayList<Prescription> prescriptions) {

        // Returns null when DateTimeParts throws ApplicationException, so callers must handle a
        // null result; the error is only printed, not rethrown.
        DateTimeParts defaultTimeParts = null;
        try {
            String dateTime = getPromiseTimeForDisplay(promisetime,  prescriptions);
            defaultTimeParts = new DateTimeParts(dateTime, desiredFormat);
        } catch (final ApplicationException e) {
            e.printStackTrace();
        }
        return defaultTimeParts;
    }

    /**
     * @param promisetime StorePromiseTimes from API
     * @param desiredFormat Date Format
     * @param prescriptions Prescription list
     * @return DateTimePart promise time Soonest
     */
    public static DateTimeParts getSoonestPromiseTime(final StorePromiseTimes promisetime,
                                                            final String desiredFormat,
                                                            ArrayList<Prescription> prescriptions) {
        // Null is returned if parsing fails with ApplicationException; the stack trace is printed
        // and nothing else happens.
        DateTimeParts soonestTimeParts = null;
        try {
            String dateTime = getSoonestTimeForDisplay(promisetime, prescriptions);
            soonestTimeParts = new DateTimeParts(dateTime, desiredFormat);
        } catch (final ApplicationException e) {
            e.printStackTrace();
        }
        return soonestTimeParts;

    }

    /**
     * @param promisetime StorePromiseTimes from API
     * @param prescriptions Prescription list
     * @return String promise time for display
     */
    public static String getPromiseTimeForDisplay(final StorePromiseTimes promisetime,
                                                  ArrayList<Prescription> prescriptions) {
        // Only the UTC variants are chosen here; the local defaultTime and
        // defaultTimeWithDoctorCall fields are never consulted by this selector.
        String dateTime = promisetime.getDefaultTimeUTC();
        // A single doctor-call prescription in the list is enough to switch to the doctor-call
        // default time. The flag on the passed object is then set as a side effect, so callers
        // that read isUsingDoctorCallDate afterwards depend on this call having run first.
        if(Prescription.numberOfDoctorCallCount(prescriptions) > 0) {
            dateTime = promisetime.getDefaultTimeWithDoctorCallUTC();
            promisetime.setIsUsingDoctorCallDates(true);
        }
        return dateTime;

    }

    /**
     * @param promisetime StorePromiseTimes from API
     * @param prescriptions Prescription list
     * @return String soonest time for display
     */
    public static String getSoonestTimeForDisplay(final StorePromiseTimes promisetime,
                                                  ArrayList<Prescription> prescriptions) {
        String dateTime = promisetime.getSoonestTimeUTC();
        // Same rule as the default selector: any doctor-call prescription picks the doctor-call
        // soonest time and marks the object as using doctor-call dates.
        if(Prescription.numberOfDoctorCallCount(prescriptions) > 0) {
            dateTime = promisetime.getSoonestTimeWithDoctorCallUTC();
            promisetime.setIsUsingDoctorCallDates(true);
        }
        return dateTime;
    }

    /**
     * @param promisetime StorePromiseTimes from API
     * @param prescriptions Prescription list
     * @param desiredFormat Date Format
     * @return String promise time for analytics
     */
    public static String getPromiseTimeForAnalytics(final StorePromiseTimes promisetime,
                                                    ArrayList<Prescription> prescriptions,
                                                    final String desiredFormat) {

        // Picks the same value as the display selector, so this also sets the doctor-call flag
        // when any prescription needs a doctor call, then reformats the UTC string into
        // desiredFormat.
        String promiseTime = getPromiseTimeForDisplay(promisetime, prescriptions);
        return DateTimeUtil.getStandardFormatFromUTCFormat(promiseTime, desiredFormat);
    }

    public PharmacyDTO getPharmacy() {
        return this.pharmacy;
    }

    public void setPharmacy(final PharmacyDTO pharmacy) {
        this.pharmacy = pharmacy;
    }

    public String getDefaultTime() {
        return this.defaultTime;
    }

    public void setDefaultTime(final String defaultTime) {
        this.defaultTime = defaultTime;
    }

    public String getDefaultTimeUTC() {
        return this.defaultTimeUTC;
    }

    public void setDefaultTimeUTC(final String defaultTimeUTC) {
        this.defaultTimeUTC = defaultTimeUTC;
    }

    public String getDefaultTimeWithDoctorCall() {
        return this.defaultTimeWithDoctorCall;
    }

    public void setDefaultTimeWithDoctorCall(final String defaultTimeWithDoctorCall) {
        this.defaultTimeWithDoctorCall = defaultTimeWithDoctorCall;
    }

    public String getDefaultTimeWithDoctorCallUTC() {
        return this.defaultTimeWithDoctorCallUTC;
    }

    public void setDefaultTimeWithDoctorCallUTC(final String defaultTimeWithDoctorCallUTC) {
        this.defaultTimeWithDoctorCallUTC = defaultTimeWithDoctorCallUTC;
    }

    public String getSoonestTime() {
        return this.soonestTime;
    }

    public void setSoonestTime(final String soonestTime) {
        this.soonestTime = soonestTime;
    }

    public String getSoonestTimeUTC() {
        return this.soonestTimeUTC;
    }

    public void setSoonestTimeUTC(final String soonestTimeUTC) {
        this.soonestTimeUTC = soonestTimeUTC;
    }

    public String getSoonestTimeWithDoctorCall() {
        return this.soonestTimeWithDoctorCall;
    }

    public void setSoonestTimeWithDoctorCall(final String soonestTimeWithDoctorCall) {
        this.soonestTimeWithDoctorCall = soonestTimeWithDoctorCall;
    }

    public String getSoonestTimeWithDoctorCallUTC() {
        return this.soonestTimeWithDoctorCallUTC;
    }

    public void setSoonestTimeWithDoctorCallUTC(final String soonestTimeWithDoctorCallUTC) {
        this.soonestTimeWithDoctorCallUTC = soonestTimeWithDoctorCallUTC;
    }

    public boolean isUsingDoctorCallDate() {
        return isUsingDoctorCallDates;
    }

    public void setIsUsingDoctorCallDates(boolean isUsingDoctorCallDates) {
        this.isUsingDoctorCallDates = isUsingDoctorCallDates;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(final String displayTime) {
        this.displayTime = displayTime;
    }

    public String getDisplayTimeUTC() {
        return displayTimeUTC;
    }

    public void setDisplayTimeUTC(final String displayTimeUTC) {
        this.displayTimeUTC = displayTimeUTC;
    }

    public String getDisplayTimeWithDoctorCall() {
        return displayTimeWithDoctorCall;
    }

    public void setDisplayTimeWithDoctorCall(final String displayTimeWithDoctorCall) {
        this.displayTimeWithDoctorCall = displayTimeWithDoctorCall;
    }

    public String getDisplayTimeWithDoctorCallUTC() {
        return displayTimeWithDoctorCallUTC;
    }

    public void setDisplayTimeWithDoctorCallUTC(final String displayTimeWithDoctorCallUTC) {
        this.displayTimeWithDoctorCallUTC = displayTimeWithDoctorCallUTC;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Write order is the wire format read back by the Parcel constructor; keep both lists in
        // step. Null strings are written and read back as null.
        dest.writeString(defaultTime);
        dest.writeString(defaultTimeUTC);
        dest.writeString(defaultTimeWithDoctorCall);
        dest.writeString(defaultTimeWithDoctorCallUTC);
        dest.writeString(displayTime);
        dest.writeString(displayTimeUTC);
        dest.writeString(displayTimeWithDoctorCall);
        dest.writeString(displayTimeWithDoctorCallUTC);
        dest.writeString(soonestTime);
        dest.writeString(soonestTimeUTC);
        dest.writeString(soonestTimeWithDoctorCall);
        dest.writeString(soonestTimeWithDoctorCallUTC);
        dest.writeParcelable(pharmacy, flags);
        // The doctor-call flag is not part of the JSON but is carried through the Parcel as one
        // byte, 1 for true and 0 for false, so a selection made before parceling survives it.
        dest.writeByte((byte) (isUsingDoctorCallDates ? 1 : 0));
    }

    /**
     * Parcel constructor: reads fields in exactly the order writeToParcel writes them. Changing,
     * adding or removing one write without the matching read shifts every later value into the
     * wrong field.
     */
    protected StorePromiseTimes(final Parcel in) {
        defaultTime = in.readString();
        defaultTimeUTC = in.readString();
        defaultTimeWithDoctorCall = in.readString();
        defaultTimeWithDoctorCallUTC = in.readString();
        displayTime = in.readString();
        displayTimeUTC = in.readString();
        displayTimeWithDoctorCall = in.readString();
        displayTimeWithDoctorCallUTC = in.readString();
        soonestTime = in.readString();
        soonestTimeUTC = in.readString();
        soonestTimeWithDoctorCall = in.readString();
        soonestTimeWithDoctorCallUTC = in.readString();
        // The pharmacy is read with the PharmacyDTO class loader, and the read sits after the
        // twelve strings, mirroring the write.
        pharmacy = in.readParcelable(PharmacyDTO.class.getClassLoader());
        // Any nonzero byte reads back as true, matching the 1 or 0 written above.
        isUsingDoctorCallDates = in.readByte() != 0;
    }

    /**
     * Builds instances through the protected Parcel constructor; newArray only allocates, leaving
     * every element null.
     */
    public static final Creator<StorePromiseTimes> CREATOR =
            new Creator<StorePromiseTimes>() {

                @Override
                public StorePromiseTimes createFromParcel(final Parcel source) {
                    return new StorePromiseTimes(source);
                }

                @Override
                public StorePromiseTimes[] newArray(final int size) {
                    return new StorePromiseTimes[size];
                }
            };

}
