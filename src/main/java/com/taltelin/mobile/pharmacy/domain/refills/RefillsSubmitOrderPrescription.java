package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.PhoneNumber;
import com.taltelin.mobile.util.app.ApplicationException;

/**
 * Represents a single prescription to be refilled
 */
public class RefillsSubmitOrderPrescription implements Parcelable {

    @Expose
    @SerializedName("patientNum")
    private String patientNumber;

    @Expose
    @SerializedName("rxNumber")
    private String rxNumber;

    @Expose
    @SerializedName("rxRecordNum")
    private String rxRecordNum;

    @Expose
    @SerializedName("isCallDoctor")
    private String isCallDoctor;

    @Expose
    @SerializedName("patientPhoneNumber")
    private PhoneNumber patientPhoneNumber;

    @Expose
    @SerializedName("lastPickedUpFacilityNum")
    private String lastPickupFacilityNumber;

    @Expose
    @SerializedName("homePharmacyFacilityNum")
    private String homePharmacyFacilityNum;

    public RefillsSubmitOrderPrescription(String patientNumber, String rxNumber, String rxRecordNum,
                                          String doctorPermission, PhoneNumber phoneNumber,
                                          String refillLocation, String homePharmacyFacilityNum) {
        this.patientNumber = patientNumber;
        this.rxNumber = rxNumber;
        this.rxRecordNum = rxRecordNum;
        // The doctor permission string is stored as given; only setIsCallDoctor limits it to "Y"
        // or "N".
        this.isCallDoctor = doctorPermission;
        this.patientPhoneNumber = phoneNumber;
        this.lastPickupFacilityNumber = refillLocation;
        this.homePharmacyFacilityNum = homePharmacyFacilityNum;
    }

    /**
     * Used by createFromPrescriptionRefill, which fills the fields through setters.
     */
    public RefillsSubmitOrderPrescription() {}

    /**
     * Takes in a prescription refill and returns a RefillsSubmitOrderPrescription that can be posted to submit a refill order
     *
     * @return a RefillsSubmitOrderPrescription object based on the input prescription refill
     */
    public static RefillsSubmitOrderPrescription createFromPrescriptionRefill(PrescriptionRefill prescriptionRefill)
            throws ApplicationException {
        // Any exception from a missing nested value, such as null patient info or fill location,
        // is turned into one ApplicationException; the cause is not kept.
        try {
            RefillsSubmitOrderPrescription orderPrescription = new RefillsSubmitOrderPrescription();
            orderPrescription.setPatientNumber(prescriptionRefill.getPatientNumber());
            orderPrescription.setRxNumber(prescriptionRefill.getPrescriptionNumber());
            orderPrescription.setRxRecordNumber(prescriptionRefill.getRxRecordNumber());
            // Throws when the patient info is null, and that is caught below.
            orderPrescription.setPatientPhoneNumber(prescriptionRefill.getPatientInfo().getPersonPhoneNumber());
            orderPrescription.setIsCallDoctor(prescriptionRefill.isCallDoctor());
            // Throws when the fill location or its facility number is null, and that is caught
            // below.
            orderPrescription.setLastPickupFacilityNumber(prescriptionRefill.getFillLocation()
                    .getFacilityNum().toString());
            return orderPrescription;
        } catch (Exception e) {
            throw new ApplicationException(
                    "The Prescription refill is missing the required information to submit the order");
        }
    }

    public String getPatientNumber() {
        return patientNumber;
    }

    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    public void setRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

    /**
     * Sets a null value to "N" as a side effect, so the field is never null after this getter
     * runs.
     */
    public String getIsCallDoctor() {
        if (isCallDoctor == null) {
            isCallDoctor = "N";
        }
        return isCallDoctor;
    }

    /**
     * Turns the boolean into the "Y"/"N" string this request sends.
     */
    public void setIsCallDoctor(boolean isCallDoctor) {
        if (isCallDoctor) {
            this.isCallDoctor = "Y";
        } else {
            this.isCallDoctor = "N";
        }
    }

    public String getLastPickupFacilityNumber() {
        return lastPickupFacilityNumber;
    }

    public void setLastPickupFacilityNumber(String lastPickupFacilityNumber) {
        this.lastPickupFacilityNumber = lastPickupFacilityNumber;
    }

    public String getHomePharmacyFacilityNum() {
        return homePharmacyFacilityNum;
    }

    public void setHomePharmacyFacilityNum(String homePharmacyFacilityNum) {
        this.homePharmacyFacilityNum = homePharmacyFacilityNum;
    }

    public PhoneNumber getPatientPhoneNumber() {
        return patientPhoneNumber;
    }

    public void setPatientPhoneNumber(PhoneNumber patientPhoneNumber) {
        this.patientPhoneNumber = patientPhoneNumber;
    }

    public String getRxRecordNumber() {
        return rxRecordNum;
    }

    /**
     * Sets the same field twice; both writes store the same value.
     */
    public void setRxRecordNumber(String rxRecordNumber) {
        setRxRecordNum(rxRecordNumber);
        this.rxRecordNum = rxRecordNumber;
    }

    public String getRxRecordNum() {
        return rxRecordNum;
    }

    public void setRxRecordNum(String rxRecordNum) {
        this.rxRecordNum = rxRecordNum;
    }

    /**
     * Field order must match the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patientNumber);
        dest.writeString(this.rxNumber);
        dest.writeString(this.rxRecordNum);
        dest.writeString(this.isCallDoctor);
        dest.writeParcelable(this.patientPhoneNumber, flags);
        dest.writeString(this.lastPickupFacilityNumber);
        dest.writeString(this.homePharmacyFacilityNum);
    }

    protected RefillsSubmitOrderPrescription(Parcel in) {
        this.patientNumber = in.readString();
        this.rxNumber = in.readString();
        this.rxRecordNum = in.readString();
        this.isCallDoctor = in.readString();
        this.patientPhoneNumber = in.readParcelable(PhoneNumber.class.getClassLoader());
        this.lastPickupFacilityNumber = in.readString();
        this.homePharmacyFacilityNum = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RefillsSubmitOrderPrescription> CREATOR = new Creator<RefillsSubmitOrderPrescription>() {
        @Override
        public RefillsSubmitOrderPrescription createFromParcel(Parcel source) {
            return new RefillsSubmitOrderPrescription(source);
        }

        @Override
        public RefillsSubmitOrderPrescription[] newArray(int size) {
            return new RefillsSubmitOrderPrescription[size];
        }
    };
}
