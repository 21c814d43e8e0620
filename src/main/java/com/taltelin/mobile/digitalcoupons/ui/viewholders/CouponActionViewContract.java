package com.taltelin.mobile.digitalcoupons.ui.viewholders;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.ui.CouponActionHelperAnalyticsContract;
import com.taltelin.mobile.digitalcoupons.ui.CouponActionHelperContract;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.util.app.Optional;

/**
 * Screen-side contract for coupon actions, combining the helper and analytics contracts so one
 * view can receive every coupon callback.
 */
public interface CouponActionViewContract extends
	CouponActionHelperAnalyticsContract,
	CouponActionHelperContract {
	/**
	 * Presents the login page to the user.
	 *
	 * @param taltelinContext The authenticated state of the user
	 */
	void signIn(TaltelinContext taltelinContext);

	/**
	 * Registers the Users shopper card for them.
	 */
	void registerCard();

	/**
	 * Displays an error toast
	 */
	void showErrorToast();

	void showSpecialCouponDialog(TaltelinContext taltelinContext);

	void showCouponDetailActivity(
			Coupon coupon,
			String title,
			CouponAnalytics analytics);

	void onCouponAdd(
			TaltelinContext taltelinContext,
			Coupon coupon,
			CouponAnalytics analytics);

	/**
	 * Returns an empty Optional rather than null when no coupon matches the id.
	 */
	Optional<Coupon> getCoupon(TaltelinContext taltelinContext, String couponId);
}
