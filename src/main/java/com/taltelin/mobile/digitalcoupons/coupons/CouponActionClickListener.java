package com.taltelin.mobile.digitalcoupons.coupons;

import android.view.View;

import com.taltelin.mobile.digitalcoupons.AbstractCouponActivity;
import com.taltelin.mobile.domain.User;

/**
 * CouponActionClickListener handles actions when the action button is clicked on a coupon in an 
 * expanded coupon view. If the user is not authenticated, they are prompted to log in.
 *
 */
public class CouponActionClickListener implements View.OnClickListener {

	private final AbstractCouponActivity activity;
	private final CouponParcelable parcelable;
	
	public CouponActionClickListener(AbstractCouponActivity activity, CouponParcelable parcelable) {
		this.activity = activity;
		this.parcelable = parcelable;
	}
	
	@Override
	public void onClick(View view) {
		// Authentication is checked on every click rather than once at creation, so a user who
		// logs in later acts on the coupon directly.
		if (User.isUserAuthenticated(activity)) {
			activity.updateCouponOnCard(parcelable);
		} else {
			activity.promptUserToLoginToActionOnCoupons(parcelable);
		}
	}
}
