package com.taltelin.mobile.digitalcoupons.utils

/**
 * What a user did with the coupon shown on a product card, for coupon analytics.
 */
enum class ProductCouponAnalyticAction {
    LOAD,
    SEE_MORE,
    COUPON_VIEW_DETAIL,
    ERROR;

    /** The error's message, set on ERROR before it is published. */
    var message: String? = null
}
