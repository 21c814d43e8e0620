/*
 * Carries the service's reply to a profile update, filled from the JSON keys success and
 * errorMessage and passed between Android components as a Parcelable. The Parcel constructor reads
 * the fields in the order writeToParcel writes them: a byte for the flag, then the string. The two
 * must be changed together.
 */
package com.taltelin.mobile.pharmacy.domain.patient;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy service's answer to a patient profile update.
 */
public class UpdatePatientProfileResponse implements Parcelable {

    @Expose
    @SerializedName("success")
    private boolean successful;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    public UpdatePatientProfileResponse() {
    }

    protected UpdatePatientProfileResponse(Parcel in) {
        // Any nonzero byte reads as true, and writeToParcel writes only 1 or 0.
        successful = in.readByte() != 0;
        // Parcel strings can carry null, so a missing message comes back as null rather than as an
        // empty string.
        errorMessage = in.readString();
    }

    public static final Creator<UpdatePatientProfileResponse> CREATOR = new Creator<UpdatePatientProfileResponse>() {
        @Override
        public UpdatePatientProfileResponse createFromParcel(Parcel in) {
            return new UpdatePatientProfileResponse(in);
        }

        @Override
        public UpdatePatientProfileResponse[] newArray(int size) {
            return new UpdatePatientProfileResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
