package com.taltelin.mobile.pharmacy.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.taltelin.mobile.util.ws.WebServiceResponseError;

/**
 * PharmacyUnauthorizedErrorResponse is the default structured document that is returned back from the web server for
 * unauthorized/forbidden permission issues.
 * 
 * Since the PharmacyUnauthorizedErrorResponse's job is to receive the unauthorized response back from the server, it
 * defaults to a status of 401.
 */
public class PharmacyUnauthorizedErrorResponse implements WebServiceResponseError {

	/**
	 * The Status code.
	 */
	@Expose
	@SerializedName("status")
	private int statusCode = 401;

	/**
	 * The Error code.
	 */
	@Expose
	@SerializedName("errorCode")
	private String errorCode;

	/**
	 * The request Id.
	 */
	@Expose
	@SerializedName("requestId")
	private String requestId;

	/**
	 * Instantiates a new Pharmacy unauthorized error response.
	 */
	public PharmacyUnauthorizedErrorResponse() {
		// Do nothing.
	}

	/**
	 * Instantiates a new Pharmacy unauthorized error response.
	 * 
	 * @param inRequestId
	 *            the in request id
	 * @param statusCode
	 *            the status code
	 * @param errorCode
	 *            the error code
	 */
	public PharmacyUnauthorizedErrorResponse(String inRequestId, int statusCode, String errorCode) {
		// The arguments replace the 401 default, so a caller can record a different status such as
		// 403.
		this.requestId = inRequestId;
		this.statusCode = statusCode;
		this.errorCode = errorCode;
	}

	/**
	 * Instantiates a new pharmacy unauthorized error response from a parcel.
	 * 
	 * @param in
	 *            The pharmacy unauthorized error response parcel.
	 */
	protected PharmacyUnauthorizedErrorResponse(Parcel in) {
		// Fields are read in the same order writeToParcel writes them: request id, status, then
		// error code; reordering either side mixes up the values.
		this.requestId = in.readString();
		this.statusCode = in.readInt();
		this.errorCode = in.readString();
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
		// This response carries no messages, so all message getters return null and their setters
		// discard their input.
		return null;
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
		return null;
	}

	@Override
	public int getStatus() {
		return statusCode;
	}

	@Override
	public void setStatus(int status) {
		this.statusCode = status;
	}

	@Override
	public String getUserMessage() {
		return null;
	}

	@Override
	public void setDeveloperMessage(String developerMessage) {

	}

	@Override
	public void setUserMessage(String userMessage) {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(requestId);
		dest.writeInt(statusCode);
		dest.writeString(errorCode);
	}

	/**
	 * The constant CREATOR, used for the Parcelable contract.
	 */
	public static final Parcelable.Creator<PharmacyUnauthorizedErrorResponse> CREATOR = new Parcelable.Creator<PharmacyUnauthorizedErrorResponse>() {
		@Override
		public PharmacyUnauthorizedErrorResponse createFromParcel(Parcel in) {
			return new PharmacyUnauthorizedErrorResponse(in);
		}

		@Override
		public PharmacyUnauthorizedErrorResponse[] newArray(int size) {
			return new PharmacyUnauthorizedErrorResponse[size];
		}
	};
}
