package com.taltelin.mobile.digitalcoupons.ui;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;

/**
 * Helper coupon action helper interface .
 */
public interface CouponActionHelperContract {

    /**
     * Will be called after the coupon removal.
     *
     * @param coupon the removed coupon.
     * @param couponPosition the position of the coupon.
     */
    void onAfterCouponRemoval(Coupon coupon, int couponPosition);
}
