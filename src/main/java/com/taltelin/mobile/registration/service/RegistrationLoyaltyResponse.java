package com.taltelin.mobile.registration.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

/**
 * The loyalty verification response
 */
public class RegistrationLoyaltyResponse implements Parcelable {

	@Expose
	private boolean availableToUse;
	@Expose
	private String reason;

	/**
	 * The boolean tells whether the loyalty value can be used; reason may be null.
	 */
	public RegistrationLoyaltyResponse(boolean avaiableToUse, String reason) {
		availableToUse = avaiableToUse;
		this.reason = reason;
	}

	/**
	 * Must read fields in the same order writeToParcel writes them: the boolean byte first, then
	 * reason.
	 */
	protected RegistrationLoyaltyResponse(Parcel in) {
		availableToUse = in.readByte() != 0;
		reason = in.readString();
	}

	public boolean isAvailableToUse() {
		return availableToUse;
	}

	public String getReason() {
		return reason;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel has no boolean writer on every API level, so the value is stored as a byte: 1 for
		// true, 0 for false.
		dest.writeByte((byte) (availableToUse ? 1 : 0));
		dest.writeString(reason);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<RegistrationLoyaltyResponse> CREATOR = new Creator<RegistrationLoyaltyResponse>() {
		@Override
		public RegistrationLoyaltyResponse createFromParcel(Parcel in) {
			return new RegistrationLoyaltyResponse(in);
		}

		@Override
		public RegistrationLoyaltyResponse[] newArray(int size) {
			return new RegistrationLoyaltyResponse[size];
		}
	};

}
