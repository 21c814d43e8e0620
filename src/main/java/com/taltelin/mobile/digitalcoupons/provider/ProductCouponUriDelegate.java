package com.taltelin.mobile.digitalcoupons.provider;

/**
 * Reads and writes the table naming the most relevant coupon of each product.
 */
public class ProductCouponUriDelegate extends CouponTableUriDelegate {

    @Override
    protected String table() {
        return "productCoupon";
    }
}
