package com.taltelin.mobile.digitalcoupons.coupons;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder for a CouponView
 */
public class CouponCursorViewHolder {
	
	public final View subInfo;
	public final TextView couponTitleView;
	public final TextView couponDescriptionView;
	public final TextView couponExpirationDateView;
	public final ImageView couponImage;
	public final Button actionButton;
	public final ImageView expandedIcon;
	public final TextView specialOfferView;
	
	/**
	 * Holds the looked-up child views so binding avoids repeated findViewById calls; the adapter
	 * stores one as each row view's tag.
	 */
	public CouponCursorViewHolder(View subInfo,
			TextView couponTitleView, 
			TextView couponDescriptionView,
			TextView couponExpirationDateView,
			ImageView couponImage,
			Button actionButton, 
			ImageView expandedIcon,
			TextView specialOfferView
			) {
		super();
		this.subInfo = subInfo;
		this.couponTitleView = couponTitleView;
		this.couponDescriptionView = couponDescriptionView;
		this.couponExpirationDateView = couponExpirationDateView;
		this.couponImage = couponImage;
		this.actionButton = actionButton;
		this.expandedIcon = expandedIcon;
		this.specialOfferView = specialOfferView;
	}	
	
	/**
	 * Sets the indicator icon and the detail area's visibility together so the two never disagree.
	 */
	public void changeExpandedState(int indicatorIcon, int visibility) {
		this.expandedIcon.setImageResource(indicatorIcon);
		this.subInfo.setVisibility(visibility);
	}
}
