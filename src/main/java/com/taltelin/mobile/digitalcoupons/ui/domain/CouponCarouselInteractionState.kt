package com.taltelin.mobile.digitalcoupons.ui.domain

import com.taltelin.mobile.digitalcoupons.domain.Coupon

/**
 * Outcome of acting on a coupon; errorMessage is null when none is given.
 */
data class CouponCarouselInteractionState(
    val coupon: Coupon,
    val successful: Boolean,
    val errorMessage: String? = null
)
