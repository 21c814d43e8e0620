package com.taltelin.mobile.util.banner;

import android.content.Context;

import com.taltelin.mobile.R;
import com.taltelin.mobile.domain.User;

/**
 * List of template text values for use in strings.xml.
 *  
 */
public enum TemplateText {

	/**
	 * Login progress text.
	 */
	LOGIN_PROGRESS(){
		public final String getText(Context context) {
			// This reads the current banner on every call, so the text follows banner changes. A
			// null banner throws a NullPointerException.
			Banners banner = User.getBanner();
			return context.getString(R.string.login_progress_text, banner.getDisplayText());
		}
	},
	
	/**
	 * Login instructions text.
	 */
	LOGIN_INSTRUCTIONS_DONT_HAVE_AN_ACCOUNT_TEXT_1(){
		public final String getText(Context context) {
			Banners banner = User.getBanner();
			// The banner's site URL is passed as the format argument to the string resource.
			return context.getString(R.string.login_instructions_text2, banner.bannerUrl);
		}
	},
	

	/**
	 * Special offer text.
	 */
	SPECIAL_OFFER_TEXT_2(){
		public final String getText(Context context) {
			Banners banner = User.getBanner();
			return context.getString(R.string.special_offer_type_dialog_line_2_text, banner.getDisplayText());
		}
	},

	/**
	 * Special offer text.
	 */
	SPECIAL_OFFER_TEXT_3(){
		public final String getText(Context context) {
			Banners banner = User.getBanner();
			return context.getString(R.string.special_offer_type_dialog_line_3_text, banner.getDisplayText());
		}
	},
	
	/**
	 * Coupon operation get all coupons.
	 */
	COUPON_OPERATION_GET_MY(){
		public final String getText(Context context) {
			Banners banner = User.getBanner();
			// This uses the current banner's card name, not the banner from the customer's loyalty
			// card.
			return context.getString(R.string.ws_operations_coupons_get_my, banner.loyaltyCardProgramName);
		}
	},
	
	/**
	 * Coupon operation add coupon.
	 */
	COUPON_OPERATION_ADD(){
		public final String getText(Context context) {
			Banners banner = User.getBanner();
			return context.getString(R.string.ws_operations_coupons_add, banner.loyaltyCardProgramName);
		}
	},
	
	/**
	 * Coupon operation remove coupon.
	 */
	COUPON_OPERATION_REMOVE(){
		public final String getText(Context context) {
			Banners banner = User.getBanner();
			return context.getString(R.string.ws_operations_coupons_remove, banner.loyaltyCardProgramName);
		}
	};

	/**
	 * Returns the text value for the given template text that has had all template values replaced
	 * by the values for the current banner.
	 * 
	 * @param context The context of the application using this template text.
	 * @return The filled in template text.
	 */
	public abstract String getText(Context context);
}
