/*
 * Carries the service's result for an easy fill query: a success flag, nested details, a response
 * message, and an error code and message. Gson fills these from the annotated keys. The object is
 * parceled field by field with the details nested as a Parcelable, and CREATOR rebuilds it through
 * the protected constructor in the same order.
 */
package com.taltelin.mobile.pharmacy.domain.easyfill;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The pharmacy service's answer to an easy fill query: whether it succeeded, the easy fill details, and its messages.
 */
public class EasyFillQueryResponse implements EasyFillResponse {

    /**
     * The JSON key is "success" while the field and its accessors say successful, so the
     * annotation, not the field name, decides parsing.
     */
    @Expose
    @SerializedName("success")
    private boolean successful;

    @Expose
    @SerializedName("easyFillDetails")
    private EasyFillDetails easyFillDetails;

    @Expose
    @SerializedName("responseMessage")
    private String responseMessage;

    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    /**
     * The no-arg constructor lets Gson and callers create an empty response and fill it through
     * the setters.
     */
    public EasyFillQueryResponse() {
    }

    protected EasyFillQueryResponse(Parcel in) {
        // Reads the fields in the order writeToParcel writes them: flag byte, details, then three
        // strings.
        successful = in.readByte() != 0;
        // Passes the EasyFillDetails class loader so its CREATOR can be found. This reads back
        // null when null was written.
        easyFillDetails = in.readParcelable(EasyFillDetails.class.getClassLoader());
        responseMessage = in.readString();
        errorCode = in.readString();
        errorMessage = in.readString();
    }

    public static final Creator<EasyFillQueryResponse> CREATOR = new Creator<EasyFillQueryResponse>() {
        @Override
        public EasyFillQueryResponse createFromParcel(Parcel in) {
            return new EasyFillQueryResponse(in);
        }

        @Override
        public EasyFillQueryResponse[] newArray(int size) {
            return new EasyFillQueryResponse[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the flag as the byte 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (successful ? 1 : 0));
        // writeParcelable records the class name before the details so readParcelable can rebuild
        // them, and a null value is written as null.
        dest.writeParcelable(easyFillDetails, flags);
        dest.writeString(responseMessage);
        dest.writeString(errorCode);
        dest.writeString(errorMessage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reflects the "success" key. When the key is missing from the JSON, this stays false.
     */
    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public EasyFillDetails getEasyFillDetails() {
        return easyFillDetails;
    }

    public void setEasyFillDetails(EasyFillDetails easyFillDetails) {
        this.easyFillDetails = easyFillDetails;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
