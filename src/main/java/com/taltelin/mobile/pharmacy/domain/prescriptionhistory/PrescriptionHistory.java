package com.taltelin.mobile.pharmacy.domain.prescriptionhistory;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;

/**
 * One prescription in a patient's prescription history.
 */
public class PrescriptionHistory implements Parcelable {

    @Expose
    @SerializedName("prescriptionNumber")
    private String prescriptionNumber;

    @Expose
    @SerializedName("drugName")
    private String drugName;

    @Expose
    @SerializedName("lastFilled")
    private String lastFilled;

    @Expose
    @SerializedName("fillLocation")
    private PharmacyDTO fillLocation;

    public PrescriptionHistory() {
    }

    protected PrescriptionHistory(Parcel in) {
        prescriptionNumber = in.readString();
        drugName = in.readString();
        lastFilled = in.readString();
        fillLocation = in.readParcelable(PharmacyDTO.class.getClassLoader());
    }

    public static final Creator<PrescriptionHistory> CREATOR = new Creator<PrescriptionHistory>() {
        @Override
        public PrescriptionHistory createFromParcel(Parcel in) {
            return new PrescriptionHistory(in);
        }

        @Override
        public PrescriptionHistory[] newArray(int size) {
            return new PrescriptionHistory[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prescriptionNumber);
        dest.writeString(drugName);
        dest.writeString(lastFilled);
        dest.writeParcelable(fillLocation, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPrescriptionNumber() {
        return prescriptionNumber;
    }

    public void setPrescriptionNumber(String prescriptionNumber) {
        this.prescriptionNumber = prescriptionNumber;
    }

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getLastFilled() {
        return lastFilled;
    }

    public void setLastFilled(String lastFilled) {
        this.lastFilled = lastFilled;
    }

    public PharmacyDTO getFillLocation() {
        return fillLocation;
    }

    public void setFillLocation(PharmacyDTO fillLocation) {
        this.fillLocation = fillLocation;
    }
}
