/*
 * Wraps the list of fills in a patient's prescription history, read from the JSON key
 * prescriptionHistory and passed between components as a Parcelable. The list is written as a
 * typed list and rebuilt through PrescriptionHistory.CREATOR, so each entry goes through
 * PrescriptionHistory's own parcelling.
 */
package com.taltelin.mobile.pharmacy.domain.prescriptionhistory;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.pharmacy.domain.prescriptionhistory.PrescriptionHistory;
import java.util.ArrayList;
import java.util.List;

/**
 * A patient's prescription history.
 */
public class NewPrescriptionHistoryResponse implements Parcelable {

    @Expose
    @SerializedName("prescriptionHistory")
    private List<PrescriptionHistory> prescriptionHistory;

    public NewPrescriptionHistoryResponse() {
    }

    protected NewPrescriptionHistoryResponse(Parcel in) {
        // A list that was null when written reads back as null, not empty, so callers of
        // getPrescriptionHistory must handle both.
        prescriptionHistory = in.createTypedArrayList(PrescriptionHistory.CREATOR);
    }

    public static final Creator<NewPrescriptionHistoryResponse> CREATOR = new Creator<NewPrescriptionHistoryResponse>() {
        @Override
        public NewPrescriptionHistoryResponse createFromParcel(Parcel in) {
            return new NewPrescriptionHistoryResponse(in);
        }

        @Override
        public NewPrescriptionHistoryResponse[] newArray(int size) {
            return new NewPrescriptionHistoryResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(prescriptionHistory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PrescriptionHistory> getPrescriptionHistory() {
        // The list itself is returned, not a copy.
        return prescriptionHistory;
    }

    public void setPrescriptionHistory(List<PrescriptionHistory> prescriptionHistory) {
        // Stores the given list itself.
        this.prescriptionHistory = prescriptionHistory;
    }
}
