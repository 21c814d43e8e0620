package com.taltelin.mobile.digitalcoupons.provider;

/**
 * Reads and writes the table linking coupons to their programs.
 */
public class CouponProgramsUriDelegate extends CouponTableUriDelegate {

    @Override
    protected String table() {
        return "couponProgram";
    }
}
