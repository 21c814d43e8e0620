package com.taltelin.mobile.couponsreformation.database

import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * Maps a [Coupon] to the [PendingCoupon] row that stands for it.
 */
object PendingCouponMapper {

    /**
     * @return the pending coupon of the coupon: its id and its retailer coupon number
     */
    fun fromCoupon(coupon: Coupon): PendingCoupon =
        PendingCoupon(coupon.id, coupon.taltelinId ?: coupon.id)
}
