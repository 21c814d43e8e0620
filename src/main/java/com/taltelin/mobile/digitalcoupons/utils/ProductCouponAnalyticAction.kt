package com.taltelin.mobile.digitalcoupons.utils

/**
 * What a user did with the coupon shown on a product card, for coupon analytics.
 */
enum class ProductCouponAnalyticAction {
    LOAD,
    SEE_MORE,
    COUPON_VIEW_DETAIL,
    ERROR
}
