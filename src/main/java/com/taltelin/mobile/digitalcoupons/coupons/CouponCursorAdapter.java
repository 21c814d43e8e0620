package com.taltelin.mobile.digitalcoupons.coupons;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.AbstractCouponActivity;
import com.taltelin.mobile.digitalcoupons.service.image.ImageDownloader;
import com.taltelin.mobile.domain.User;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.banner.BannerThemeUtil;
import com.taltelin.mobile.util.banner.Banners;

/**
 * Adapter from a cursor to CouponViews.
 */
public class CouponCursorAdapter extends CursorAdapter {

	private final AbstractCouponActivity abstractCouponActivity;
	
	/**
	 * Columns selected for coupons
	 */
    public static final String[] PROJECTION = new String[] {
    		"_id",
    		"couponId",
			"couponTitle", 
			"couponDescription",
			"couponImage",  
			"couponExpirationDate", 
			"couponProcessing",
			"couponCanBeRemoved",
			"couponValue",
	};
	
	public CouponCursorAdapter(AbstractCouponActivity abstractCouponActivity) {
		super(abstractCouponActivity, null);
		this.abstractCouponActivity = abstractCouponActivity;
	}

	@Override
	public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.coupon_item, null);

		CouponCursorViewHolder vh = new CouponCursorViewHolder(
				view.findViewById(R.id.coupon_subinfo),
				(TextView)view.findViewById(R.id.coupon_title),
				(TextView)view.findViewById(R.id.coupon_description),
				(TextView)view.findViewById(R.id.coupon_expiration),
				(ImageView)view.findViewById(R.id.coupon_image),
				(Button)view.findViewById(R.id.action_button),
				(ImageView)view.findViewById(R.id.add_remove_coupon_direction_icon),
				(TextView)view.findViewById(R.id.special_offer_type_link));
		
		view.setTag(vh);
		
		Banners banner = User.getBanner(context);
		BannerThemeUtil.applySmallButtonTheme(vh.actionButton, banner.theme);
		vh.subInfo.setBackgroundResource(banner.theme.getExpandedCouponBackground());
		
		
		return view;
	}
	
	@Override
	public void bindView(final View view, final Context context, final Cursor cursor) {
		
		CouponCursorViewHolder vh = (CouponCursorViewHolder)view.getTag();
		
		// Every column read here must be in the cursor's query; PROJECTION lists them, and a
		// missing one gives index -1 and a failed read.
		long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
		
		String couponId = cursor.getString(cursor.getColumnIndex("couponId"));
		String title = cursor.getString(cursor.getColumnIndex("couponTitle"));
		
		vh.couponTitleView.setText(title);
		String description = cursor.getString(cursor.getColumnIndex("couponDescription"));
    	vh.couponDescriptionView.setText(description);
    	
    	// The value is named as milliseconds but passed to a converter named for epoch days;
    	// whatever unit the column holds must match what that converter takes.
    	long epochMilliseconds = cursor.getLong(cursor.getColumnIndex("couponExpirationDate"));
    	String displayDate = GeneralUtil.convertEpochDaysToDisplayDate(epochMilliseconds);
    	displayDate = "exp. " + displayDate;
    	vh.couponExpirationDateView.setText(displayDate);
    	
    	String imageUrl = cursor.getString(cursor.getColumnIndex("couponImage"));
    	ImageDownloader.setImageViewToUrl(vh.couponImage, imageUrl);
    	
    	double value = cursor.getDouble(cursor.getColumnIndex("couponValue"));
    	// A fresh listener is built on each bind because recycled views would otherwise act on the
    	// coupon they showed before.
    	CouponParcelable p = new CouponParcelable(rowId, couponId, title, value);
		View.OnClickListener clickListener = new CouponActionClickListener(abstractCouponActivity, p);
		
    	// Only the value 1 counts as processing; any other value leaves the button enabled.
    	boolean isProcessing = cursor.getInt(cursor.getColumnIndex("couponProcessing")) == 1;
    	
    	// Both branches set the expanded state, so a recycled view never keeps the expansion of
    	// its previous coupon.
    	if(isProcessing){
    		// add-remove from card in process, disable the button
    		configureActionButton(vh, abstractCouponActivity.getActionButtonText(), false, clickListener, abstractCouponActivity.getActionButtonIconId());
			abstractCouponActivity.setExpandedStateForCoupon(vh, couponId);
    	} else {
    		configureActionButton(vh, abstractCouponActivity.getActionButtonText(), true, clickListener, abstractCouponActivity.getActionButtonIconId());
			abstractCouponActivity.setExpandedStateForCoupon(vh, couponId);
    	}


		// Visibility is set in every branch because views are recycled; skipping one would leave
		// the last row's button or offer label showing.
		boolean isThisMyCouponsTabProcessing = abstractCouponActivity.wantsCouponsForPlusCard();
       	//For coupons on the card, show the special offer type instead of the action button when the coupon can't be removed
    	if(isThisMyCouponsTabProcessing) {
    		int canBeRemovedIndex = cursor.getColumnIndex("couponCanBeRemoved");
    		int canBeRemovedValue = cursor.getInt(canBeRemovedIndex); 
    		
    		//canBeRemovedValue equal to 0 indicates special offers and won't have add-to-card or remove-from-card functionality.
			if (canBeRemovedValue == 0){
				vh.specialOfferView.setVisibility(View.VISIBLE);
				vh.actionButton.setVisibility(View.GONE);
			} else {
				vh.specialOfferView.setVisibility(View.GONE);
				vh.actionButton.setVisibility(View.VISIBLE);
			}
		} else {
    		//Otherwise always show the action button.
			vh.specialOfferView.setVisibility(View.GONE);
			vh.actionButton.setVisibility(View.VISIBLE);
		}
	}
	    
	
	/**
	 * Every button property is reset on each bind, so a recycled view carries no stale text, icon,
	 * enabled state or listener.
	 */
	private void configureActionButton(CouponCursorViewHolder vh, String text, boolean isEnabled, View.OnClickListener clickListener, int resourceId) {
		
		vh.actionButton.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
		vh.actionButton.setText(text);
		vh.actionButton.setEnabled(isEnabled);
		vh.actionButton.setOnClickListener(clickListener);
		
	}
}
