package com.taltelin.mobile.pharmacy.domain.refills;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Utility class for refill request submission results
 */
public class RefillOrderStatus implements Parcelable {

    /**
     * The JSON key names below must match the service's response fields. The Java names differ,
     * such as rxNumber and eprnErrorCodeForRx.
     */
    @SerializedName("patientNum")
    @Expose
    private String patientNumber;
    
    @SerializedName("rxNumber")
    @Expose
    private String rxNumber;
    
    /**
     * This is true when the refill request for this prescription succeeded.
     */
    @SerializedName("status")
    @Expose
    private boolean status;
    
    @SerializedName("eprnErrorCodeForRx")
    @Expose
    private String EPRNErrorCode;

    @SerializedName("failureMessage")
    @Expose
    private String errorMessage;

    /**
     * Constructor
     * 
     * @param patientNumber
     * @param rxNumber
     * @param status
     * @param eprnErrorCode
     * @param errorMessage
     */
    public RefillOrderStatus(String patientNumber, String rxNumber, boolean status,
            String eprnErrorCode, String errorMessage) {
        this.patientNumber = patientNumber;
        this.rxNumber = rxNumber;
        this.status = status;
        EPRNErrorCode = eprnErrorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * Helper routine to retrieve status per prescription number
     * 
     * @param prescriptionNumber
     * @param refillOrderStatuses
     * @return
     */
    public static boolean getStatusPerPrescriptionNumber(final String prescriptionNumber,
            List<RefillOrderStatus> refillOrderStatuses) {
        // The list must not be null, since the loop would throw. The first status whose rxNumber
        // matches wins, and later duplicates are ignored.
        for (RefillOrderStatus refillOrderStatus : refillOrderStatuses) {
            // The prescription number is the receiver of equals, so it must be non-null. An entry
            // with a null rxNumber just does not match.
            if (prescriptionNumber.equals(refillOrderStatus.getRxNumber())) {
                return refillOrderStatus.isStatus();
            }
        }
        // An unknown prescription number gives the same false as a failed one.
        return false;
    }

    /**
     * getter
     * @return
     */
    public String getPatientNumber() {
        return patientNumber;
    }

    /**
     * setter
     * @param patientNumber
     */
    public void setPatientNumber(String patientNumber) {
        this.patientNumber = patientNumber;
    }

    /**
     * getter
     * @return
     */
    public String getRxNumber() {
        return rxNumber;
    }

    /**
     * setter
     * @param rxNumber
     */
    public void setRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

    /**
     * getter
     * @return
     */
    public boolean isStatus() {
        return status;
    }

    /**
     * setter
     * @param status
     */
    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * getter
     * @return
     */
    public String getEPRNErrorCode() {
        return EPRNErrorCode;
    }

    /**
     * setter
     * @param ePRNErrorCode
     */
    public void setEPRNErrorCode(String ePRNErrorCode) {
        EPRNErrorCode = ePRNErrorCode;
    }

    /**
     * getter
     * @return
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * setter
     * @param errorMessage
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    public final static Parcelable.Creator<RefillOrderStatus> CREATOR = new Parcelable.Creator<RefillOrderStatus>() {        
        public RefillOrderStatus createFromParcel(Parcel source) {
            return new RefillOrderStatus(source);
        }
        
        public RefillOrderStatus[] newArray(int size) {
            return new RefillOrderStatus[size];
        }
        
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patientNumber);
        dest.writeString(this.rxNumber);
        // The status is written as a byte, 1 or 0, and read back with != 0. Keep this order in
        // step with the Parcel constructor.
        dest.writeByte(status ? (byte) 1 : (byte) 0);
        dest.writeString(this.EPRNErrorCode);
        dest.writeString(this.errorMessage);
    }

    /**
     * Constructor used by CREATOR
     * 
     * @param in
     */
    protected RefillOrderStatus(Parcel in) {
        // The field order mirrors writeToParcel.
        this.patientNumber = in.readString();
        this.rxNumber = in.readString();
        this.status = in.readByte() != 0;
        this.EPRNErrorCode = in.readString();
        this.errorMessage = in.readString();
    }
}
