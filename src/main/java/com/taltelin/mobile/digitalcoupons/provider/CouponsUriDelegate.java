package com.taltelin.mobile.digitalcoupons.provider;

/**
 * Reads and writes the coupon table (all coupons).
 */
public class CouponsUriDelegate extends CouponTableUriDelegate {

    @Override
    protected String table() {
        return "coupon";
    }
}
