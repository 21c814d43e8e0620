/*
 * Holds the details of one prescription as the service returns them: its number, drug name, refill
 * status, last fill and the pharmacy that fills it, each bound to JSON under the matching key. The
 * four text values are plain strings, so any date or status format is whatever the service sent.
 * The object is passed between components as a Parcelable. The Parcel constructor reads the four
 * strings and then the pharmacy, in exactly the order writeToParcel writes them.
 */
package com.taltelin.mobile.pharmacy.domain.prescriptiondetail;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.PharmacyDTO;

/**
 * The details of one prescription.
 */
public class PrescriptionDetailResponse implements Parcelable {

    @Expose
    @SerializedName("prescriptionNumber")
    private String prescriptionNumber;

    @Expose
    @SerializedName("drugName")
    private String drugName;

    @Expose
    @SerializedName("refillStatus")
    private String refillStatus;

    /**
     * Kept as the text the service sent; nothing here parses it.
     */
    @Expose
    @SerializedName("lastFilled")
    private String lastFilled;

    /**
     * A nested pharmacy object parcelled with writeParcelable, so it reads back as null after a
     * round trip if it was null before.
     */
    @Expose
    @SerializedName("fillLocation")
    private PharmacyDTO fillLocation;

    public PrescriptionDetailResponse() {
    }

    protected PrescriptionDetailResponse(Parcel in) {
        prescriptionNumber = in.readString();
        drugName = in.readString();
        refillStatus = in.readString();
        lastFilled = in.readString();
        // The pharmacy comes last, after the strings, and is read with PharmacyDTO's class loader
        // so the Parcel can find its creator.
        fillLocation = in.readParcelable(PharmacyDTO.class.getClassLoader());
    }

    public static final Creator<PrescriptionDetailResponse> CREATOR = new Creator<PrescriptionDetailResponse>() {
        @Override
        public PrescriptionDetailResponse createFromParcel(Parcel in) {
            return new PrescriptionDetailResponse(in);
        }

        @Override
        public PrescriptionDetailResponse[] newArray(int size) {
            return new PrescriptionDetailResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(prescriptionNumber);
        dest.writeString(drugName);
        dest.writeString(refillStatus);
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

    public String getRefillStatus() {
        return refillStatus;
    }

    public void setRefillStatus(String refillStatus) {
        this.refillStatus = refillStatus;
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
