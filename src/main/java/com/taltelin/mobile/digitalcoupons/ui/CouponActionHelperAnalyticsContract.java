package com.taltelin.mobile.digitalcoupons.ui;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;

/**
 * Analytics contract for coupon actions.
 */
public interface CouponActionHelperAnalyticsContract {

    /**
     * Build the coupon analytics for coupon.
     * @param couponAdapterPosition index of the coupon in the list.
     * @return built analytics object.
     */
    CouponAnalytics buildCouponAnalytics(int couponAdapterPosition);

    /**
     * Sends the analytics when a view request was requested.
     * @param couponPosition the position of the coupon in the list.
     * @param coupon the coupon object that was associated with the request.
     */
    void sendOnViewAllQualifyingProducts(int couponPosition, Coupon coupon);

    /**
     * Sends the analytics when a view coupon detail request was requested.
     * @param couponPosition the position of the coupon in the list.
     * @param coupon the coupon object that was associated with the request.
     */
    void sendOnShowCouponDetailAnalytics(final int couponPosition, final Coupon coupon);

}
