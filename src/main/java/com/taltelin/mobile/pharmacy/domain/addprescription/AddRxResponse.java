/*
 * Maps the JSON keys "success", "confirmationNumber" and "message" onto fields, and lets the
 * result pass between Android components as a Parcelable. The Parcel constructor reads the three
 * values in the order writeToParcel writes them.
 */
package com.taltelin.mobile.pharmacy.domain.addprescription;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy service's answer to an added prescription: whether it was accepted, its confirmation number and message.
 */
public class AddRxResponse implements Parcelable {

    /**
     * The JSON key is "success" though the field is named successful; a response without that key
     * leaves it false.
     */
    @Expose
    @SerializedName("success")
    private boolean successful;

    @Expose
    @SerializedName("confirmationNumber")
    private String confirmationNumber;

    @Expose
    @SerializedName("message")
    private String message;

    public AddRxResponse() {
    }

    /**
     * The order must match writeToParcel: the flag as one byte, then the two strings.
     */
    protected AddRxResponse(Parcel in) {
        successful = in.readByte() != 0;
        confirmationNumber = in.readString();
        message = in.readString();
    }

    public static final Creator<AddRxResponse> CREATOR = new Creator<AddRxResponse>() {
        @Override
        public AddRxResponse createFromParcel(Parcel in) {
            return new AddRxResponse(in);
        }

        @Override
        public AddRxResponse[] newArray(int size) {
            return new AddRxResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (successful ? 1 : 0));
        dest.writeString(confirmationNumber);
        dest.writeString(message);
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

    /**
     * Null when the service sent no confirmation number.
     */
    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
