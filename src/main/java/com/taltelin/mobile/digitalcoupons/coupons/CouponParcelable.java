package com.taltelin.mobile.digitalcoupons.coupons;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable class that carries the minimum coupon information.
 */
public class CouponParcelable implements Parcelable {

	public final long rowId;
	public final String couponId;
	/**
	 * Holds whatever the caller passes; the coupon adapter passes the coupon title here.
	 */
	public final String couponDescription;
	public final double couponValue;
	
	public CouponParcelable(long rowId, String couponId, String couponDescription, double couponValue) {
		this.rowId = rowId;
		this.couponId = couponId;
		this.couponDescription = couponDescription;
		this.couponValue = couponValue;
	}

	/**
	 * Fields are read in the same order writeToParcel writes them; reordering either side alone
	 * corrupts every field after the change.
	 */
	private CouponParcelable(Parcel in) {
		rowId = in.readLong();
		couponId = in.readString();
		couponDescription = in.readString();
		couponValue = in.readDouble();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special contents to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(rowId);
		dest.writeString(couponId);
		dest.writeString(couponDescription);
		dest.writeDouble(couponValue);
	}

	public static final Parcelable.Creator<CouponParcelable> CREATOR = new Parcelable.Creator<CouponParcelable>() {
		public CouponParcelable createFromParcel(Parcel in) {
			return new CouponParcelable(in);
		}

		public CouponParcelable[] newArray(int size) {
			return new CouponParcelable[size];
		} 
	};

}
