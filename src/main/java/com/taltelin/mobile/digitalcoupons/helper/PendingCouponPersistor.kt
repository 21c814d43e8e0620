package com.taltelin.mobile.digitalcoupons.helper

import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * Keeps coupons whose loading to the card the coupon service has not confirmed yet.
 */
interface PendingCouponPersistor {

    /**
     * Keeps the coupon as pending until a retry confirms it.
     */
    fun addCouponToPendingCoupons(coupon: Coupon)
}
