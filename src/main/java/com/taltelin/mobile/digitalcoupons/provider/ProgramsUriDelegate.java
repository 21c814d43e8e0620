package com.taltelin.mobile.digitalcoupons.provider;

/**
 * Reads and writes the coupon programs table.
 */
public class ProgramsUriDelegate extends CouponTableUriDelegate {

    @Override
    protected String table() {
        return "program";
    }
}
