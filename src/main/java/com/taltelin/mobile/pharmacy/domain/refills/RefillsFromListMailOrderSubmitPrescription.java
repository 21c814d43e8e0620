package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;

import org.apache.commons.lang3.StringUtils;

/**
 * Contains information about a prescription that is part of mail only order request.
 */
public class RefillsFromListMailOrderSubmitPrescription implements Parcelable {

    /** Call doctor flag value for YES. */
    private static final String CALL_DOCTOR_YES = "Y";

    /** Call doctor flag value for NO. */
    private static final String CALL_DOCTOR_NO = "N";

    /** Refill type value. */
    private static final String REFILLABLE_WITH_CALL_TO_PRESCRIBER = "REFILLABLE_WITH_CALL_TO_PRESCRIBER";

    /** Refill type value. */
    private static final String NEVER_FILLED_WITH_CALL_TO_PRESCRIBER =
            "NEVER_FILLED_WITH_CALL_TO_PRESCRIBER";

    /** JSON name for prescription record number. */
    public static final String JSON_RX_RECORD_NUM = "rxRecordNum";

    /** The patient number. */
    @Expose @SerializedName("patientNum") private String patientNum;

    /** The patient phone number. */
    @Expose @SerializedName("patientPhoneNumber") private PhoneNumber patientPhoneNumber;

    /** The prescription record number. */
    @Expose @SerializedName("rxRecordNum") private String rxRecordNum;

    /** The prescription id. */
    @Expose @SerializedName("rxNumber") private String rxNumber;

    /** Indicate if a Call Doctor by pharmacy is needed or not. */
    @Expose @SerializedName("isCallDoctor") private String callDoctor;

    /** The last picked up facility number. */
    @Expose @SerializedName("lastPickedUpFacilityNum") private long lastPickedUpFacilityNum;

    /** Empty constructor required for serialization */
    @SuppressWarnings("unused")
    public RefillsFromListMailOrderSubmitPrescription() {
        // no-op
    }

    /**
     * Constructor.
     *
     * @param patientNum The patient number.
     * @param patientPhoneNumber The patient's phone number.
     * @param rxRecordNum The record number of the prescription.
     * @param rxNumber The prescription id.
     * @param callDoctor Flag to indicate if call doctor is required.
     * @param lastPickedUpFacilityNum The most recent picked up facility number.
     */
    public RefillsFromListMailOrderSubmitPrescription(String patientNum,
                                                      PhoneNumber patientPhoneNumber,
                                                      String rxRecordNum,
                                                      String rxNumber,
                                                      String callDoctor,
                                                      long lastPickedUpFacilityNum) {
        // callDoctor is stored as given; determineCallDoctor can supply the "Y" or "N" value from
        // a refill mode.
        this.patientNum = patientNum;
        this.patientPhoneNumber = patientPhoneNumber;
        this.rxRecordNum = rxRecordNum;
        this.rxNumber = rxNumber;
        this.callDoctor = callDoctor;
        this.lastPickedUpFacilityNum = lastPickedUpFacilityNum;
    }

    /**
     * Gets the patient number.
     *
     * @return The patient number.
     */
    public String getPatientNum() {
        return patientNum;
    }

    /**
     * Sets the patient number.
     *
     * @param patientNum The patient number.
     */
    public void setPatientNum(String patientNum) {
        this.patientNum = patientNum;
    }

    /**
     * Gets the patient's phone number.
     *
     * @return The patient's phone number.
     */
    public PhoneNumber getPatientPhoneNumber() {
        return patientPhoneNumber;
    }

    /**
     * Sets the patient's phone number.
     *
     * @param patientPhoneNumber The patient's phone number.
     */
    public void setPatientPhoneNumber(PhoneNumber patientPhoneNumber) {
        this.patientPhoneNumber = patientPhoneNumber;
    }

    /**
     * Gets the prescription record number.
     *
     * @return The prescription record number.
     */
    public String getRxRecordNum() {
        return rxRecordNum;
    }

    /**
     * Sets the prescription record number.
     *
     * @param rxRecordNum The prescription record number.
     */
    public void setRxRecordNum(String rxRecordNum) {
        this.rxRecordNum = rxRecordNum;
    }

    /**
     * Gets the prescription id.
     *
     * @return The prescription id.
     */
    public String getRxNumber() {
        return rxNumber;
    }

    /**
     * Sets the prescription id.
     *
     * @param rxNumber The prescription id.
     */
    public void setRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

    /**
     * Gets the call doctor flag.
     *
     * @return The call doctor flag, Y if call doctor is required.
     */
    public String isCallDoctor() {
        return callDoctor;
    }

    /**
     * Sets the call doctor flag.
     *
     * @param callDoctor The call doctor flag.
     */
    public void setCallDoctor(String callDoctor) {
        this.callDoctor = callDoctor;
    }

    /**
     * Gets the most recent picked up facility number.
     *
     * @return The most recent picked up facility number.
     */
    public long getLastPickedUpFacilityNum() {
        return lastPickedUpFacilityNum;
    }

    /**
     * Sets teh most recent picked up facility number.
     *
     * @param lastPickedUpFacilityNum The most recent picked up facility number.
     */
    public void setLastPickedUpFacilityNum(long lastPickedUpFacilityNum) {
        this.lastPickedUpFacilityNum = lastPickedUpFacilityNum;
    }

    /**
     * Connivence method for determine if the call doctor is flag is set to the correct value.
     *
     * @param refillMode The refill mode.
     *
     * @return A string value of Y for yes and N for no.
     */
    public static String determineCallDoctor(String refillMode) {
        // Null and empty modes both map to "N", so a missing refill mode never asks for a call to
        // the doctor.
        if (StringUtils.isEmpty(refillMode)) {
            return CALL_DOCTOR_NO;
        }
        else if (REFILLABLE_WITH_CALL_TO_PRESCRIBER.equalsIgnoreCase(refillMode)
                || NEVER_FILLED_WITH_CALL_TO_PRESCRIBER.equalsIgnoreCase(refillMode)) {
            return CALL_DOCTOR_YES;
        }
        // Any other non-empty mode, known or not, falls back to "N".
        return CALL_DOCTOR_NO;
    }

    /**
     * Nothing in this object holds a file descriptor, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes must match the Parcel constructor exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patientNum);
        // The phone number is written together with its class name, so the reader needs a class
        // loader that can resolve PhoneNumber; a null phone number is written and read back as
        // null.
        dest.writeParcelable(this.patientPhoneNumber, flags);
        dest.writeString(this.rxRecordNum);
        dest.writeString(this.rxNumber);
        dest.writeString(this.callDoctor);
        // The facility number is a primitive long, so it can't be null and defaults to 0 when
        // absent.
        dest.writeLong(this.lastPickedUpFacilityNum);
    }

    /**
     * Reads in the same order writeToParcel wrote.
     */
    protected RefillsFromListMailOrderSubmitPrescription(Parcel in) {
        this.patientNum = in.readString();
        // Uses PhoneNumber's own class loader so the nested parcelable can be found when it is
        // rebuilt.
        this.patientPhoneNumber = in.readParcelable(PhoneNumber.class.getClassLoader());
        this.rxRecordNum = in.readString();
        this.rxNumber = in.readString();
        this.callDoctor = in.readString();
        this.lastPickedUpFacilityNum = in.readLong();
    }

    /**
     * Must be public, static and named CREATOR for Android to rebuild this type.
     */
    public static final Parcelable.Creator<RefillsFromListMailOrderSubmitPrescription> CREATOR
            = new Parcelable.Creator<RefillsFromListMailOrderSubmitPrescription>() {
        @Override
        public RefillsFromListMailOrderSubmitPrescription createFromParcel(Parcel source) {
            return new RefillsFromListMailOrderSubmitPrescription(source);
        }

        @Override
        public RefillsFromListMailOrderSubmitPrescription[] newArray(int size) {
            return new RefillsFromListMailOrderSubmitPrescription[size];
        }
    };
}
