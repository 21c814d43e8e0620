package com.taltelin.mobile.user.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateUserProfileServiceResponse implements Parcelable {

    private String reason;
    private boolean valid;
    private int reasonCode;
    private String virtualCardNumber;

    public UpdateUserProfileServiceResponse(String reason, boolean valid, int reasonCode, String virtualCardNumber) {
        this.reason = reason;
        this.valid = valid;
        this.reasonCode = reasonCode;
        this.virtualCardNumber = virtualCardNumber;
    }

    public boolean isValid() {
        return valid;
    }

    public String getVirtualCardNumber() {
        return virtualCardNumber;
    }

    public String getReason() {
        return reason;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: reason, valid,
     * reasonCode, virtualCardNumber. Reordering either method corrupts the values.
     */
    protected UpdateUserProfileServiceResponse(Parcel in) {
        this.reason = in.readString();
        // The boolean travels as a single byte, and any nonzero value reads back as true.
        this.valid = in.readByte() != 0;
        this.reasonCode = in.readInt();
        this.virtualCardNumber = in.readString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reason);
        // Written as 1 or 0 because the reading constructor treats a byte as a boolean.
        dest.writeByte((byte) (valid ? 0x01 : 0x00));
        dest.writeInt(this.reasonCode);
        dest.writeString(this.virtualCardNumber);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateUserProfileServiceResponse> CREATOR = new
            Creator<UpdateUserProfileServiceResponse>() {
        @Override
        public UpdateUserProfileServiceResponse createFromParcel(Parcel in) {
            return new UpdateUserProfileServiceResponse(in);
        }

        @Override
        public UpdateUserProfileServiceResponse[] newArray(int size) {
            return new UpdateUserProfileServiceResponse[size];
        }
    };
}
