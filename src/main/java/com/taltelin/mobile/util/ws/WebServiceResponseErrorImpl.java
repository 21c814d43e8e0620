/*
 * Holds a web service's error answer: its HTTP status, message, developer and user messages, error
 * code and request id. Gson fills the exposed fields from an error body by their serialized names,
 * and also takes "errorMessage" where the body has no "message". Where there is no body, the
 * status and message constructors build the error, and the status-only form uses the default
 * message. Instances pass between Android components as a Parcelable, so writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.taltelin.mobile.util.ws;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A web service error: an HTTP status and a message, read from the error body where there is
 * one.
 */
public class WebServiceResponseErrorImpl implements WebServiceResponseError {

    /**
     * The message of an error that has none of its own.
     */
    private static final String DEFAULT_MESSAGE = "Unable to complete request. Please try again.";

    @Expose
    @SerializedName("status")
    private int status;

    /**
     * A body with an "errorMessage" key instead of "message" fills this field too; getMessage and
     * getErrorMessage both return it.
     */
    @Expose
    @SerializedName(value = "message", alternate = {"errorMessage"})
    private String message;

    @Expose
    @SerializedName("developerMessage")
    private String developerMessage;

    @Expose
    @SerializedName("userMessage")
    private String userMessage;

    @Expose
    @SerializedName("errorCode")
    private String errorCode;

    @Expose
    @SerializedName("requestId")
    private String requestId;

    /**
     * Leaves the status at 0 and every string null; the fields are filled afterwards, e.g. by Gson
     * or the setters.
     */
    public WebServiceResponseErrorImpl() {
    }

    /**
     * @param status the HTTP status
     */
    public WebServiceResponseErrorImpl(int status) {
        // For example, new WebServiceResponseErrorImpl(500) has status 500 and the default
        // message, with no developer or user message, error code or request id.
        this(status, DEFAULT_MESSAGE);
    }

    /**
     * @param status  the HTTP status
     * @param message the message
     */
    public WebServiceResponseErrorImpl(int status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: the int status, then the
     * message, developer message, user message, error code and request id; reordering one side
     * alone would shift every later string into the wrong field.
     */
    protected WebServiceResponseErrorImpl(Parcel in) {
        status = in.readInt();
        message = in.readString();
        developerMessage = in.readString();
        userMessage = in.readString();
        errorCode = in.readString();
        requestId = in.readString();
    }

    /**
     * @return the message
     */
    public String getErrorMessage() {
        return message;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String getDeveloperMessage() {
        return developerMessage;
    }

    @Override
    public void setDeveloperMessage(String developerMessage) {
        this.developerMessage = developerMessage;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getUserMessage() {
        return userMessage;
    }

    @Override
    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeString(message);
        dest.writeString(developerMessage);
        dest.writeString(userMessage);
        dest.writeString(errorCode);
        dest.writeString(requestId);
    }

    public static final Parcelable.Creator<WebServiceResponseErrorImpl> CREATOR =
            new Parcelable.Creator<WebServiceResponseErrorImpl>() {
                @Override
                public WebServiceResponseErrorImpl createFromParcel(Parcel in) {
                    return new WebServiceResponseErrorImpl(in);
                }

                @Override
                public WebServiceResponseErrorImpl[] newArray(int size) {
                    return new WebServiceResponseErrorImpl[size];
                }
            };
}
