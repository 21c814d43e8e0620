package com.taltelin.mobile.pharmacy.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Success flag and error message from a pharmacy call, readable from JSON through Gson and passed
 * between components as a Parcelable.
 */
public class MobilePharmacyResponse implements Parcelable {

    public MobilePharmacyResponse (boolean isSuccess, String errorMessage) {
        this.isSuccess = isSuccess;
        this.errorMessage = errorMessage;
    }


    @Expose
    @SerializedName("success")
    private boolean isSuccess;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is stored as one byte, 1 for true, 0 for false.
        dest.writeByte(this.isSuccess ? (byte) 1 : (byte) 0);
        dest.writeString(this.errorMessage);
    }

    public static final Parcelable.Creator<MobilePharmacyResponse> CREATOR =
            new Parcelable.Creator<MobilePharmacyResponse>() {
        @Override
        public MobilePharmacyResponse createFromParcel(Parcel source) {
            return new MobilePharmacyResponse(source);
        }

        @Override
        public MobilePharmacyResponse[] newArray(int size) {
            return new MobilePharmacyResponse[size];
        }
    };

    /**
     * Any non-zero byte reads as true; the field order matches writeToParcel.
     */
    protected MobilePharmacyResponse(Parcel in) {
        this.isSuccess = in.readByte() != 0;
        this.errorMessage = in.readString();
    }
}
