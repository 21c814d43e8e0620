package com.taltelin.mobile.digitalcoupons.provider;

/**
 * Reads and writes the table listing coupons under their categories.
 */
public class CouponCategoriesUriDelegate extends CouponTableUriDelegate {

    @Override
    protected String table() {
        return "couponCategory";
    }
}
