/*
 * Receives the service's reply to a new or transfer prescription request from the JSON keys
 * success and confirmationNumber, and carries it between components as a Parcelable. There are no
 * setters, so the values come only from JSON or from a Parcel. The Parcel constructor reads the
 * flag byte and then the confirmation string, matching writeToParcel's order.
 */
package com.taltelin.mobile.pharmacy.domain.prescription;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy service's answer to a new or transferred prescription request: whether it was
 * accepted and its confirmation number.
 */
public class NewOrTransferPrescriptionResponse implements Parcelable {

    @Expose
    @SerializedName("success")
    private boolean successful;

    @Expose
    @SerializedName("confirmationNumber")
    private String confirmationNumber;

    public NewOrTransferPrescriptionResponse() {
    }

    protected NewOrTransferPrescriptionResponse(Parcel in) {
        // Any nonzero byte counts as success, and writeToParcel writes only 1 or 0.
        successful = in.readByte() != 0;
        // A missing confirmation number comes back as null, not as an empty string.
        confirmationNumber = in.readString();
    }

    public static final Creator<NewOrTransferPrescriptionResponse> CREATOR =
            new Creator<NewOrTransferPrescriptionResponse>() {
                @Override
                public NewOrTransferPrescriptionResponse createFromParcel(Parcel in) {
                    return new NewOrTransferPrescriptionResponse(in);
                }

                @Override
                public NewOrTransferPrescriptionResponse[] newArray(int size) {
                    return new NewOrTransferPrescriptionResponse[size];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (successful ? 1 : 0));
        dest.writeString(confirmationNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }
}
