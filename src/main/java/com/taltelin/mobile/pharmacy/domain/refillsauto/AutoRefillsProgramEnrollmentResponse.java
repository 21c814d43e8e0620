/*
 * Holds the result of an auto refill program enrollment, filled by Gson from the JSON keys
 * "success" and "errorMessage" and passed between components as a Parcelable. The Parcel
 * constructor reads the flag first and then the message, the same order writeToParcel writes them.
 */
package com.taltelin.mobile.pharmacy.domain.refillsauto;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy service's answer to enrolling a patient in the auto refill program.
 */
public class AutoRefillsProgramEnrollmentResponse implements Parcelable {

    /**
     * The JSON key is "success", while the field and its accessors are named successful.
     */
    @Expose
    @SerializedName("success")
    private boolean successful;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    public AutoRefillsProgramEnrollmentResponse() {
    }

    protected AutoRefillsProgramEnrollmentResponse(Parcel in) {
        // A flag byte other than zero reads back as true.
        successful = in.readByte() != 0;
        errorMessage = in.readString();
    }

    public static final Creator<AutoRefillsProgramEnrollmentResponse> CREATOR = new Creator<AutoRefillsProgramEnrollmentResponse>() {
        @Override
        public AutoRefillsProgramEnrollmentResponse createFromParcel(Parcel in) {
            return new AutoRefillsProgramEnrollmentResponse(in);
        }

        @Override
        public AutoRefillsProgramEnrollmentResponse[] newArray(int size) {
            return new AutoRefillsProgramEnrollmentResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 or 0 for the flag, then the message, matching the read order above.
        dest.writeByte((byte) (successful ? 1 : 0));
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
