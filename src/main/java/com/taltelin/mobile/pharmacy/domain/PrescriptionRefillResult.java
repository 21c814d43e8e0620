package com.taltelin.mobile.pharmacy.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PrescriptionRefillResult should contain the data as part of the refill result.
 */
public class PrescriptionRefillResult implements Parcelable {

    private String prescriptionName;
    private String prescriptionNumber;
    private String lastFilldate;
    /**
     * Boxed so a missing amount can stay null.
     */
    private Double amount;
    private boolean status;

    public PrescriptionRefillResult(String prescriptionName, String prescriptionNumber, String lastFilldate, Double amount, boolean status) {
        this.prescriptionName = prescriptionName;
        this.prescriptionNumber = prescriptionNumber;
        this.lastFilldate = lastFilldate;
        this.amount = amount;
        this.status = status;
    }

    public String getPrescriptionName() {
        return prescriptionName;
    }

    public void setPrescriptionName(String prescriptionName) {
        this.prescriptionName = prescriptionName;
    }

    public String getPrescriptionNumber() {
        return prescriptionNumber;
    }

    public void setPrescriptionNumber(String prescriptionNumber) {
        this.prescriptionNumber = prescriptionNumber;
    }

    public String getLastFilldate() {
        return lastFilldate;
    }

    public void setLastFilldate(String lastFilldate) {
        this.lastFilldate = lastFilldate;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prescriptionName);
        dest.writeString(this.prescriptionNumber);
        dest.writeString(this.lastFilldate);
        // writeValue keeps a null amount, which writeDouble could not.
        dest.writeValue(this.amount);
        // The status is stored as one byte, 1 for true and 0 for false.
        dest.writeByte(this.status ? (byte) 1 : (byte) 0);
    }

    /**
     * Fields are read back in the order writeToParcel wrote them.
     */
    protected PrescriptionRefillResult(Parcel in) {
        this.prescriptionName = in.readString();
        this.prescriptionNumber = in.readString();
        this.lastFilldate = in.readString();
        // readValue returns null when null was written, so amount may be null after unparceling.
        this.amount = (Double) in.readValue(Double.class.getClassLoader());
        this.status = in.readByte() != 0;
    }

    public static final Creator<PrescriptionRefillResult> CREATOR = new Creator<PrescriptionRefillResult>() {
        @Override
        public PrescriptionRefillResult createFromParcel(Parcel source) {
            return new PrescriptionRefillResult(source);
        }

        @Override
        public PrescriptionRefillResult[] newArray(int size) {
            return new PrescriptionRefillResult[size];
        }
    };
}
