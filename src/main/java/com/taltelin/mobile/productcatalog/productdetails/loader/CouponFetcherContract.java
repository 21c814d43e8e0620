package com.taltelin.mobile.productcatalog.productdetails.loader;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;

import java.util.List;

/**
 * This interface will be used to register callback methods
 */
public interface CouponFetcherContract {

    /**
     *
     * @param couponList New coupon data
     */
    void onCouponRetrieval(List<Coupon> couponList);
}
